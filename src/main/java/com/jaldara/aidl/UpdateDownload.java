/*
 * Defines a Binder IPC contract with one call, download, that passes five strings, two ints and
 * two longs to another process. The Stub receives transactions on the service side, checks the
 * interface token and reads the arguments in the same order the Proxy writes them. asInterface
 * returns the local object when caller and service share a process, and a Proxy otherwise. The
 * write order in the Proxy and the read order in onTransact must match exactly, or values land in
 * the wrong parameters.
 */
package com.jaldara.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UpdateDownload extends IInterface {

	public void download(String apkPath, String iconPath, String packagename,
			String title, String version, int appid, int fromid, long id, long size)
			throws RemoteException;

	public static abstract class Stub extends Binder implements UpdateDownload {
		private static final String DESCRIPTOR = "com.jaldara.aidl.UpdateDownload";

		/**
		 * Both the Proxy and onTransact use this code; any added call needs a later code.
		 */
		static final int TRANSACTION_download = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static UpdateDownload asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// queryLocalInterface is non-null only in the service's own process, so the call then
			// skips marshalling entirely.
			if (((iin != null) && (iin instanceof UpdateDownload))) {
				return ((UpdateDownload) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_download: {
				// Throws SecurityException if the token written by writeInterfaceToken is not
				// DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				int _arg5 = data.readInt();
				int _arg6 = data.readInt();
				long _arg7 = data.readLong();
				long _arg8 = data.readLong();
				this.download(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements UpdateDownload {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void download(String apkPath, String iconPath, String packagename,
					String title, String version, int appid, int fromid,
					long id, long size) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(apkPath);
					_data.writeString(iconPath);
					_data.writeString(packagename);
					_data.writeString(title);
					_data.writeString(version);
					_data.writeInt(appid);
					_data.writeInt(fromid);
					_data.writeLong(id);
					_data.writeLong(size);
					// Flags 0 makes the call synchronous, so the caller blocks until the remote
					// onTransact returns; readException then rethrows any exception reported by
					// the other side.
					mRemote.transact(Stub.TRANSACTION_download, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Both parcels come from Parcel.obtain's pool and go back to it here even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

}
