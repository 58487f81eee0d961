// Stand-in for dhhAndroid RxLifecycle's ActivityEvent (com.dhh.rxlifecycle2), which is not served here.
package com.dhh.rxlifecycle2;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
