// Stand-in for the services library's task base class that ll extends.
package com.google.android.gms.internal;

abstract class lt {
    public abstract void zzbQ();
}
