/*
 * Wraps another OpenHelper. On the first getWritableDatabase it checks the file under the
 * delegate's database name. A missing file, or one whose header user_version differs from version,
 * is replaced with a copy of the packaged data before the delegate opens it. The copy comes from
 * the asset when assetName is set, else from sourceFile, else from the InputStream that
 * inputProvider returns.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

/**
 * Copies a prepackaged database into the delegate's database file before the delegate first opens
 * it: when that file does not exist yet, or when its user_version is not the schema version.
 */
public final class CopyingOpenHelper implements OpenHelper {
    /** Where SQLite keeps user_version in the database header: four bytes, big-endian. */
    public static final int USER_VERSION_OFFSET = 60;

    public final Context context;
    public final String assetName;
    public final File sourceFile;
    public final Callable inputProvider;
    public final int version;
    public final OpenHelper delegate;
    /**
     * Set only after a check or copy succeeds, so a failed copy is tried again on the next call;
     * the synchronized getWritableDatabase keeps two threads from copying at once.
     */
    public boolean verified;

    public CopyingOpenHelper(Context context, String assetName, File sourceFile, Callable inputProvider, int version, OpenHelper delegate) {
        this.context = context;
        this.assetName = assetName;
        this.sourceFile = sourceFile;
        this.inputProvider = inputProvider;
        this.version = version;
        this.delegate = delegate;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (!verified) {
            File target = context.getDatabasePath(getDatabaseName());
            try {
                // Example: with version 3, header bytes 00 00 00 03 read back as 3 and the file
                // stays. A file shorter than 64 bytes reads as 0, so it is replaced unless version
                // is 0.
                if (!target.exists() || readUserVersion(target) != version) copyInto(target);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot copy the prepackaged database", e);
            }
            verified = true;
        }
        return delegate.getWritableDatabase();
    }

    public static int readUserVersion(File database) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(database, "r")) {
            // USER_VERSION_OFFSET + 4 is 64 bytes, the end of the user_version field.
            if (file.length() < USER_VERSION_OFFSET + 4) return 0;
            file.seek(USER_VERSION_OFFSET);
            // RandomAccessFile.readInt reads big-endian, the byte order the header uses.
            return file.readInt();
        }
    }

    /**
     * Copies through a temporary file beside the target, so that a failed copy leaves no half
     * database behind; the old database goes with its journal files.
     */
    public void copyInto(File target) throws Exception {
        // The databases directory may not exist before the first database is made.
        target.getParentFile().mkdirs();
        File temp = new File(target.getPath() + ".copy");
        try (InputStream in = assetName != null ? context.getAssets().open(assetName)
                : sourceFile != null ? new FileInputStream(sourceFile) : (InputStream) inputProvider.call()) {
            // REPLACE_EXISTING overwrites a .copy file left behind by an earlier failed attempt.
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Runs only after the copy has finished, so a failed read leaves the old database where it
        // was.
        SQLiteDatabase.deleteDatabase(target);
        Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
