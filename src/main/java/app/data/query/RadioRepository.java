package app.data.query;

import com.welrilia.radio.listenradio.RadioApplication;
import com.welrilia.radio.listenradio.db.RadioDatabase;
import com.welrilia.radio.listenradio.model.Radio;

import java.util.List;

/**
 * Runs radio queries as tasks and hands each result to the given consumer.
 */
public class RadioRepository {
    public static RadioRepository instance;
    public RadioDatabase database;

    public RadioRepository() {
        if (database == null) {
            if (RadioDatabase.instance == null) {
                // The check is done twice so that only one thread builds the shared database. The
                // second check catches a build finished while this thread waited for the lock.
                synchronized (RadioDatabase.class) {
                    if (RadioDatabase.instance == null) {
                        d.x.g_2.a databaseBuilder =
                                d.w.a.j(RadioApplication.instance, RadioDatabase.class, "radio.db");
                        // path of the bundled database
                        databaseBuilder.m = "database/radio_example.db";
                        RadioDatabase.instance = (RadioDatabase) databaseBuilder
                                .b();
                    }
                }
            }
            this.database = RadioDatabase.instance;
        }
    }

    public void loadNames(final g.c.i.a<List<String>> consumer) {
        final LoadCountryNamesTask countryListQuery = new LoadCountryNamesTask(this);
                // Errors go to LogErrorConsumer, which drops them, so the consumer simply never
                // receives a value.
                new g.c.j.d.a.a(countryListQuery).e(g.c.l.a.a_4)
                .a(g.c.f.a.a.a())
                .b(consumer, LogErrorConsumer.INSTANCE);
    }

    public void searchByCategory(final g.c.i.a<List<Radio>> consumer, final String category, final int limit, final int offset, final String query) {
        final SearchRadiosByCategoryTask categoryTask = new SearchRadiosByCategoryTask(this, category, limit, offset, query);
                new g.c.j.d.a.a(categoryTask).e(g.c.l.a.a_4)
                .a(g.c.f.a.a.a())
                .b(consumer, ErrorDiscardCallback.instance);
    }

    public void searchByCountry(final g.c.i.a<List<Radio>> consumer, final String country, final int limit, final int offset, final String query) {
        final SearchRadiosByCountryTask countryTask = new SearchRadiosByCountryTask(this, country, limit, offset, query);
                new g.c.j.d.a.a(countryTask).e(g.c.l.a.a_4)
                .a(g.c.f.a.a.a())
                .b(consumer, CountrySearchErrorConsumer.INSTANCE);
    }

    public void saveRadio(final g.c.i.a<Integer> consumer, final Radio t) {
        // The update time is stamped here, on the calling thread, before the task is built.
        t.timeUpdate = System.currentTimeMillis();
        final RadioIdLookupAlt idLookupAlt = new RadioIdLookupAlt(this, t);
        (new g.c.j.d.a.a(idLookupAlt)).e(g.c.l.a.a_4)
                .a(g.c.f.a.a.a())
                .b(consumer, SaveRadioErrorConsumer.INSTANCE);
    }

    public void removeRadio(final g.c.i.a<Integer> consumer, final Radio t) {
        final RadioIdLookup idLookup = new RadioIdLookup(this, t);
                // Errors go to QuietErrorConsumer, which drops them without a trace.
                new g.c.j.d.a.a(idLookup).e(g.c.l.a.a_4)
                .a(g.c.f.a.a.a())
                .b(consumer, QuietErrorConsumer.INSTANCE);
    }

    public static RadioRepository getInstance() {
        if (instance == null) {
            instance = new RadioRepository();
        }
        return instance;
    }

    /**
     * Case-insensitive membership test. An empty list gives false and a null s never matches, but
     * a null list or element throws NullPointerException.
     */
    public static boolean containsIgnoreCase(final List<String> countryList, final String s) {
        for (final String obj : countryList) {
            if (obj.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }
}
