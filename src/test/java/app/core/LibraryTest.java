/*
 * Unit tests, run under Robolectric, for the app.core helpers that the icon pack builds on: a
 * serial executor, a base class for immutable sets, a database helper factory that copies a
 * prepackaged database, and a scheduler factory fed by providers. The database test uses the file
 * icons.db in the application's database folder. Every call to rows opens that same file again, so
 * row counts carry over from one call to the next within the test. Each helper is checked only
 * through the public calls a caller would make.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void serialExecutorRunsItsTasksOneAtATimeInOrder() {
        // handedOn collects what the SerialExecutor passes to the executor beneath it, and never
        // runs it, so the test steps the queue by hand.
        List<Runnable> handedOn = new ArrayList<>();
        List<Integer> ran = new ArrayList<>();
        SerialExecutor executor = new SerialExecutor(handedOn::add);
        for (int i = 0; i < 3; i++) {
            // A fresh final copy of i for each task, since the lambda can capture only an
            // effectively final local.
            int task = i;
            executor.execute(() -> ran.add(task));
        }
        // Three submits yield one handed-on runnable, so the executor must forward the next task
        // only once the current one has run.
        assertEquals(1, handedOn.size());
        assertTrue(executor.hasPendingTasks());
        // The loop reads indices 1 and 2 only after running earlier entries, so running each
        // handed-on task must append the next one to handedOn.
        for (int i = 0; i < 3; i++) handedOn.get(i).run();
        assertEquals(Arrays.asList(0, 1, 2), ran);
        assertFalse(executor.hasPendingTasks());
    }

    /**
     * Supplies only iterator and size; equals, hashCode and asImmutableList, which the test
     * checks, must come from ImmutableSetBase or its ancestors.
     */
    static final class FrozenSet extends ImmutableSetBase {
        final Set<Object> elements;

        FrozenSet(Object... elements) {
            // A HashSet drops duplicate arguments and accepts null, so size counts the distinct
            // elements.
            this.elements = new HashSet<>(Arrays.asList(elements));
        }

        @Override
        public Iterator iterator() {
            return elements.iterator();
        }

        @Override
        public int size() {
            return elements.size();
        }
    }

    @Test
    public void immutableSetEqualsAnySetOfItsElementsAndCachesItsList() {
        // The null element checks that equals and hashCode handle null members.
        FrozenSet set = new FrozenSet("a", "b", null);
        Set<Object> same = new HashSet<>(Arrays.asList(null, "b", "a"));
        assertEquals(set, same);
        assertEquals(same, set);
        // The Set contract sums element hash codes, with null counting as 0, so any Set equal to
        // this one must give the same total.
        assertEquals(same.hashCode(), set.hashCode());
        assertNotEquals(set, new HashSet<>(Arrays.asList("a", "b", "c")));
        // A List holding the same elements is still unequal, because Set equality requires the
        // other object to be a Set.
        assertNotEquals(set, Arrays.asList("a", "b", null));
        List list = set.asImmutableList();
        // assertSame shows the list is built once and cached, not rebuilt on every call.
        assertSame(list, set.asImmutableList());
        assertEquals(same, new HashSet<Object>(list));
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
    }

    /**
     * A delegate helper that only opens or creates the named file in the context's database folder
     * and never reads the callback, so any copying on a version change below is the wrapping
     * factory's doing.
     */
    static final class Table implements OpenHelper {
        final Context context;
        final String name;

        Table(OpenHelper.Configuration configuration) {
            context = configuration.context;
            name = configuration.name;
        }

        @Override
        public String getDatabaseName() {
            return name;
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        }
    }

    /**
     * Returns the row count seen before inserting one more row. A second call on the same file
     * therefore reads one higher unless the file was replaced: 1, then 2, and back to 1 after a
     * fresh copy.
     */
    private static long rows(OpenHelper.Factory factory, int version) {
        Context context = RuntimeEnvironment.getApplication();
        OpenHelper helper = factory.create(new OpenHelper.Configuration(context, "icons.db", new OpenHelper.Callback(version)));
        // Try-with-resources closes the database before the next call opens the file again or
        // replaces it.
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            long rows = db.compileStatement("SELECT COUNT(*) FROM icon").simpleQueryForLong();
            // An empty ContentValues with "id" as the null-column hack inserts a row whose id is
            // null, so SQLite assigns the next rowid.
            db.insert("icon", "id", new ContentValues());
            return rows;
        }
    }

    @Test
    public void prepackagedDatabaseIsCopiedOnceAndAgainAfterAVersionChange() throws Exception {
        // The prepackaged database holds one row and has user_version 1.
        File prepackaged = new File(RuntimeEnvironment.getApplication().getCacheDir(), "prepackaged.db");
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(prepackaged, null)) {
            db.execSQL("CREATE TABLE icon (id INTEGER PRIMARY KEY)");
            db.insert("icon", "id", new ContentValues());
            db.setVersion(1);
        }
        // This factory is given the prepackaged file as its source; the one below is given an
        // input stream instead, and the other source arguments stay null.
        OpenHelper.Factory fromFile = new CopyingOpenHelperFactory(null, prepackaged, null, Table::new);
        assertEquals(1, rows(fromFile, 1));
        // Reading 2 shows the second open at the same version reused the copied file rather than
        // copying it again.
        assertEquals(2, rows(fromFile, 1));
        OpenHelper.Factory fromStream = new CopyingOpenHelperFactory(null, null, () -> new java.io.FileInputStream(prepackaged), Table::new);
        // The file is still at version 1, so asking for version 2 copies the prepackaged data
        // afresh and the count drops back to 1.
        assertEquals(1, rows(fromStream, 2));
    }

    @Test
    public void missingArgumentsAreNamed() {
        // A database name with a null delegate must throw a NullPointerException whose message
        // names the delegate.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> new CopyingOpenHelperFactory("a.db", null, null, null));
        assertTrue(missing.getMessage().contains("delegate"));
    }

    @Test
    public void providerFactoryBuildsANewSchedulerFromItsProvidersOnEveryCall() {
        Context context = RuntimeEnvironment.getApplication();
        // These empty anonymous classes compile only because the interfaces declare no abstract
        // methods.
        EventRepository repository = new EventRepository() {
        };
        ScheduleConfig config = new ScheduleConfig() {
        };
        TimeSource time = new TimeSource() {
        };
        // Each provider returns one fixed instance, so the assertSame checks prove the scheduler
        // holds exactly what the providers gave.
        ProviderFactory factory = ProviderFactory.create(() -> context, () -> repository, () -> config, () -> time);
        TaskScheduler scheduler = factory.get();
        assertSame(context, scheduler.context);
        assertSame(repository, scheduler.repository);
        assertSame(config, scheduler.config);
        assertSame(time, scheduler.timeSource);
        // A second get yields a new scheduler, so the factory caches none.
        assertNotSame(scheduler, factory.get());
    }
}
