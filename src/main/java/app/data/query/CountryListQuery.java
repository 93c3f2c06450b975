package app.data.query;

import android.database.Cursor;

import com.welrilia.radio.listenradio.model.Country;

import java.util.ArrayList;

/**
 * Counts active rows per category, largest count first; the "name" alias holds the category value.
 */
public final class CountryListQuery implements g.c.e_2 {

    public final RadioRepository database;

    public CountryListQuery(RadioRepository database) {
        this.database = database;
    }

    @Override
    public final void a(g.c.c_2 emitter) {
        RadioDao_Impl dao = (RadioDao_Impl) database.database.radioDao();
        d.x.i_2 query = d.x.i_2.v("SELECT category as name, COUNT(*) as count FROM Radio WHERE isActive = 1 GROUP BY category ORDER BY count DESC",
                0);
        dao.db.b();
        Cursor cursor = d.x.n.b.c(dao.db, query, false, null);
        ArrayList<Country> countries;
        try {
            int nameIndex = d.w.a.l(cursor, "name");
            int countIndex = d.w.a.l(cursor, "count");
            // The list is presized to the row count, one entry per category group.
            countries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Country country = new Country();
                country.name = cursor.getString(nameIndex);
                // COUNT(*) is read as an int.
                country.count = cursor.getInt(countIndex);
                countries.add(country);
            }
        } finally {
            // Runs even when a read throws, so the cursor is always closed.
            cursor.close();
            query.P();
        }
        ((g.c.j.d.a.a.a_2) emitter).a(countries);
    }
}
