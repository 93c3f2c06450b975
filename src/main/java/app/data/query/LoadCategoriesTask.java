package app.data.query;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Emits the distinct categories of active radios, in no guaranteed order.
 */
public final class LoadCategoriesTask implements g.c.e_2 {
    public final RadioRepository repository;

    public LoadCategoriesTask(final RadioRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void a(final g.c.c_2 emitter) {
        final RadioDaoImpl dao = (RadioDaoImpl) this.repository.database.getRadioDao();
        Objects.requireNonNull(dao);
        final d.x.i_2 query = d.x.i_2.v("SELECT DISTINCT category FROM Radio WHERE isActive = 1", 0);
        dao.database.b();
        final Cursor c = d.x.n.b.c(dao.database, query, false, null);
        final ArrayList<String> list;
        try {
            list = new ArrayList<String>(c.getCount());
            while (c.moveToNext()) {
                // Only one column is selected, so index 0 is category. A NULL category shows up
                // once, as null.
                list.add(c.getString(0));
            }
        } finally {
            c.close();
            query.P();
        }
        ((g.c.j.d.a.a.a_2) emitter).a(list);
    }
}
