// Stand-in for the SDK's quit-prompt listener, which can't be had here.
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
