/*
 * Byte sink with open, a write of len bytes from a buffer starting at offset, and close.
 */
package com.ralrovia.www.app.storage;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface IFileCache {

    void write(byte[] buff, int offset, int len) throws IOException;

    void open() throws FileNotFoundException;

    void close() throws IOException;
}
