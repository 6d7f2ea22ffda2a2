package b.g.b.b.f.a;

import android.os.RemoteException;

import b.g.b.b.c.i.g_2;

import java.util.Collections;

public final class co implements Runnable {
    public final do_ j;
    
    public co(final do_ j) {
        super();
        this.j = j;
    }
    
    @Override
    public final void run() {
        final gw j = this.j.j;
        if (j != null) {
            try {
                // Lets the RemoteException handler compile.
                if (false) {
                    throw (RemoteException) null;
                }
                j.C3(Collections.emptyList());
            }
            catch (RemoteException ex) {
                g_2.U3("Could not notify onComplete event.", ex);
            }
        }
    }
}
