package app.data.query;

import android.database.Cursor;

import com.welrilia.radio.listenradio.model.Radio;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Emits active radios whose ids are in the list, by id descending rather than in list order.
 * Inactive or unknown ids are skipped, and a repeated id still yields one row.
 */
public final class LoadRadiosByIdsTask implements g.c.e_2 {
    public final List ids;
    public final RadioRepository repository;

    public LoadRadiosByIdsTask(final RadioRepository repository, final List ids) {
        this.repository = repository;
        this.ids = ids;
    }

    @Override
    public final void a(final g.c.c_2 emitter) {
        final RadioRepository repository = this.repository;
        final List ids = this.ids;
        final RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        Objects.requireNonNull(dao);
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ");
        stringBuilder.append("*");
        stringBuilder.append(" FROM Radio WHERE id IN (");
        final int size = ids.size();
        d.x.n.c_2.a(stringBuilder, size);
        stringBuilder.append(") AND isActive = 1 ORDER BY id DESC");
        // One bind argument per id, so size must equal the number of placeholders appended above.
        final d.x.i_2 query = d.x.i_2.v(stringBuilder.toString(), 0 + size);
        int n = 1;
        // Position n holds the n-th id. A null id binds NULL and matches nothing. Ids are bound as
        // int.
        for (final Integer value : (List<Integer>) ids) {
            if (value == null) {
                query.G(n);
            } else {
                query.F(n, (int)value);
            }
            n += 1;
        }
        dao.database.b();
        final Cursor c = d.x.n.b.c(dao.database, query, false, null);
        final ArrayList<Radio> list;
        try {
            // Column positions are resolved by name once, so the loop works whatever order SELECT
            // * returns.
            final int idIndex = d.w.a.l(c, "id");
            final int countryIndex = d.w.a.l(c, "country");
            final int countryCodeIndex = d.w.a.l(c, "countryCode");
            final int nameIndex = d.w.a.l(c, "name");
            final int linkIndex = d.w.a.l(c, "link");
            final int picIndex = d.w.a.l(c, "pic");
            final int locationIndex = d.w.a.l(c, "location");
            final int categoryIndex = d.w.a.l(c, "category");
            final int categoryOtherIndex = d.w.a.l(c, "categoryOther");
            final int bitrateIndex = d.w.a.l(c, "bitrate");
            final int isLikeIndex = d.w.a.l(c, "isLike");
            final int isActiveIndex = d.w.a.l(c, "isActive");
            final int timeRecentIndex = d.w.a.l(c, "timeRecent");
            final int timeUpdateIndex = d.w.a.l(c, "timeUpdate");
            list = new ArrayList<Radio>(c.getCount());
            while (c.moveToNext()) {
                final Radio radio = new Radio();
                radio.id = c.getLong(idIndex);
                radio.country = c.getString(countryIndex);
                radio.countryCode = c.getString(countryCodeIndex);
                radio.name = c.getString(nameIndex);
                radio.link = c.getString(linkIndex);
                radio.pic = c.getString(picIndex);
                radio.location = c.getString(locationIndex);
                radio.category = c.getString(categoryIndex);
                radio.categoryOther = c.getString(categoryOtherIndex);
                radio.bitrate = c.getString(bitrateIndex);
                // isLike and isActive are stored as 0 or 1, and any non-zero value reads as true.
                radio.isLike = (c.getInt(isLikeIndex) != 0);
                radio.isActive = (c.getInt(isActiveIndex) != 0);
                radio.timeRecent = c.getLong(timeRecentIndex);
                radio.timeUpdate = c.getLong(timeUpdateIndex);
                list.add(radio);
            }
        } finally {
            // Both are released even if reading a row fails.
            c.close();
            query.P();
        }
        ((g.c.j.d.a.a.a_2) emitter).a(list);
    }
}
