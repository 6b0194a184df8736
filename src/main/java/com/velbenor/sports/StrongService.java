/*
 * Defines a Binder interface with one call, ping, together with its stub and proxy. asInterface
 * returns the local stub when the binder lives in this process, or wraps a remote binder in a
 * proxy. The proxy writes the descriptor token, sends TRANSACTION_ping and reads back any
 * exception. The stub's onTransact checks that token, runs ping and writes an empty reply.
 */
package com.velbenor.sports;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StrongService extends IInterface{

	 static abstract class StrongServiceStub extends Binder implements StrongService {
        private static final String DESCRIPTOR = "com.velbenor.sports.StrongService";


        /** Construct the stub and attach it to the interface. */
        public StrongServiceStub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a StrongService interface, generating a proxy if needed.
         */
        public static StrongService asInterface(IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof StrongService))) {
                return ((StrongService)iin);
            }
            return new StrongServiceProxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_ping: {
                    // Throws SecurityException if the caller wrote a different interface token.
                    data.enforceInterface(DESCRIPTOR);
                    this.ping();
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class StrongServiceProxy implements StrongService {

            private IBinder mRemote;

            StrongServiceProxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void ping() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(StrongServiceStub.TRANSACTION_ping, _data, _reply, 0);
                    // Rethrows on this side any exception the remote ping wrote into the reply.
                    _reply.readException();
                }
                finally {
                    // Both parcels go back to the pool even if the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        // Fill in the stub IDs
        static final int TRANSACTION_ping = IBinder.FIRST_CALL_TRANSACTION + 0;

	}

     void ping() throws RemoteException;
}
