/*
 * Wraps a ParcelFileDescriptor and deletes its backing file when the descriptor is closed, so the
 * temporary file lasts only while the descriptor is open.
 */
package com.pelmeria.android.common;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class SelfDestructingParcelFileDescriptor extends ParcelFileDescriptor {
	
	private File _file;
	
	public SelfDestructingParcelFileDescriptor(File file, ParcelFileDescriptor wrapped) {
		super(wrapped);
		_file = file;
	}
	
	@Override
	public void close() throws IOException {
		_file.delete();
		super.close();
	}

}
