package app.data.query;

import android.database.Cursor;

import com.welrilia.radio.listenradio.model.Country;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Emits one Country per distinct country among active radios, along with its row count.
 */
public final class LoadCountriesTask implements g.c.e_2 {
    public final RadioRepository repository;

    public LoadCountriesTask(final RadioRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void a(final g.c.c_2 emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) this.repository.database.getRadioDao();
        Objects.requireNonNull(dao);
        // Rows with country 'A2' are left out. Rows with a NULL country fail the != test and are
        // left out too. The aliases name and count must match the lookups below.
        final d.x.i_2 query = d.x.i_2.v("SELECT country as name, COUNT(*) as count FROM Radio WHERE isActive = 1 AND country !='A2' GROUP BY country ", 0);
        dao.database.b();
        final Cursor c = d.x.n.b.c(dao.database, query, false, null);
        final ArrayList<Country> list;
        try {
            final int nameIndex = d.w.a.l(c, "name");
            final int countIndex = d.w.a.l(c, "count");
            list = new ArrayList<Country>(c.getCount());
            while (c.moveToNext()) {
                final Country country = new Country();
                country.name = c.getString(nameIndex);
                country.count = c.getInt(countIndex);
                list.add(country);
            }
        } finally {
            // The cursor and query are released even if reading throws. The list is emitted only
            // afterwards.
            c.close();
            query.P();
        }
        ((g.c.j.d.a.a.a_2) emitter).a(list);
    }
}
