/*
 * Rebuilds a file from an old file and a bsdiff patch with jbsdiff. Both inputs are read whole
 * into memory, the patched bytes are streamed to the new file, and any exception is printed and
 * turned into a -1 return.
 */
package com.renvanex.sdk.update.apkpath;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.sigpipe.jbsdiff.Patch;

public final class PatchUtils {
    /** Writes newFile from oldFile and a bsdiff patch; 0 when it did. */
    public static int patch(String oldFile, String newFile, String patchFile) {
        try {
            byte[] old = read(oldFile);
            byte[] patch = read(patchFile);
            OutputStream out = new FileOutputStream(newFile);
            try {
                Patch.patch(old, patch, out);
            } finally {
                // Closed in finally, so a failing patch still releases the output file handle.
                out.close();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static byte[] read(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from File.length(); readFully then fills it exactly or throws
        // EOFException.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        return bytes;
    }
}
