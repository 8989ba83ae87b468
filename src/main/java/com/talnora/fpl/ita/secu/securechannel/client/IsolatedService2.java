/*
 * Binder IPC contract for a single call, getVersion, which returns an int. Stub receives the
 * transaction on the service side and Proxy marshals it on the client side. Both sides identify
 * the interface by one descriptor string, which must match exactly on the two ends.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

public interface IsolatedService2 extends android.os.IInterface {
    int getVersion() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IsolatedService2 {
        public Stub() {
            this.attachInterface(this, "com.talnora.fpl.ita.secu.bw.client.IIsolatedService");
        }

        /**
         * A same-process binder yields the local implementation directly; any other binder is
         * wrapped in a Proxy that marshals each call.
         */
        public static IsolatedService2 asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.talnora.fpl.ita.secu.bw.client.IIsolatedService");
            if (iin != null && iin instanceof IsolatedService2) {
                return (IsolatedService2) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // The interface token is only checked for user transaction codes; system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code > 0 && code <= 0xFFFFFF) {
                data.enforceInterface("com.talnora.fpl.ita.secu.bw.client.IIsolatedService");
            }
            switch (code) {
                case android.os.IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.talnora.fpl.ita.secu.bw.client.IIsolatedService");
                    return true;
                case FIRST_CALL_TRANSACTION:
                    int result = this.getVersion();
                    // The exception header must be written before the int, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements IsolatedService2 {
            private android.os.IBinder remoteBinder;

            Proxy(android.os.IBinder remote) {
                this.remoteBinder = remote;
            }

            @Override
            public final android.os.IBinder asBinder() {
                return this.remoteBinder;
            }

            @Override
            public final int getVersion() throws android.os.RemoteException {
                // Parcels come from a shared pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                android.os.Parcel dataParcel = android.os.Parcel.obtain();
                android.os.Parcel replyParcel = android.os.Parcel.obtain();
                int result;
                try {
                    dataParcel.writeInterfaceToken("com.talnora.fpl.ita.secu.bw.client.IIsolatedService");
                    this.remoteBinder.transact(FIRST_CALL_TRANSACTION, dataParcel, replyParcel, 0);
                    // If the remote side wrote an exception, this rethrows it locally before any
                    // result is read.
                    replyParcel.readException();
                    result = replyParcel.readInt();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
                return result;
            }
        }
    }
}
