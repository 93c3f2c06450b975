package app.data.query;

import java.util.List;

/**
 * Sets isActive to 0 for every radio whose id is in the list. TRUE is emitted only if the
 * statement completes without throwing.
 */
public final class DeactivateRadiosTask implements g.c.e_2 {
    public final List ids;
    public final RadioRepository repository;

    public DeactivateRadiosTask(final RadioRepository repository, final List ids) {
        this.repository = repository;
        this.ids = ids;
    }

    @Override
    public final void a(final g.c.c_2 emitter) {
        final RadioRepository repository = this.repository;
        final List ids = this.ids;
        final RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        dao.database.b();
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UPDATE Radio SET isActive = 0 WHERE id IN (");
        d.x.n.c_2.a(stringBuilder, ids.size());
        stringBuilder.append(")");
        final d.z.a.f.f_2 statement = dao.database.d(stringBuilder.toString());
        int n = 1;
        // Ids bind to positions 1 to size in list order. A null id binds NULL, which matches no
        // row.
        for (final Integer id : (List<Integer>) ids) {
            if (id == null) {
                statement.k.bindNull(n);
            } else {
                statement.k.bindLong(n, (long) id);
            }
            n += 1;
        }
        dao.database.c();
        try {
            statement.a();
            dao.database.l();
        } finally {
            dao.database.g();
        }
        ((g.c.j.d.a.a.a_2) emitter).a(Boolean.TRUE);
    }
}
