package app.data.query;

import android.database.Cursor;

import com.welrilia.radio.listenradio.model.Radio;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Emits one page of active radios in a category whose name contains the search text, highest id
 * first. Example: limit 10 with offset 30 returns matches 31 to 40.
 */
public final class SearchRadiosByCategoryTask implements g.c.e_2 {
    public final String category;
    public final int limit;
    public final String name;
    public final int offset;
    public final RadioRepository repository;

    public SearchRadiosByCategoryTask(final RadioRepository repository, final String category, final int limit, final int offset, final String name) {
        this.repository = repository;
        this.category = category;
        this.limit = limit;
        this.offset = offset;
        this.name = name;
    }

    @Override
    public final void a(final g.c.c_2 emitter) {
        final RadioRepository repository = this.repository;
        final String category = this.category;
        final int limit = this.limit;
        final int offset = this.offset;
        final String name = this.name;
        final RadioDaoImpl dao = (RadioDaoImpl) repository.database.getRadioDao();
        Objects.requireNonNull(dao);
        // The argument count 4 must equal the number of ? in the SQL. Unlike the country search,
        // no country is excluded here.
        final d.x.i_2 query = d.x.i_2.v("SELECT * FROM Radio WHERE category = ? AND isActive = 1 AND name LIKE '%' || ? || '%' ORDER BY id DESC LIMIT ? OFFSET ?", 4);
        // A null category binds NULL, and category = NULL is never true, so the page is empty.
        if (category == null) {
            query.G(1);
        } else {
            query.M(1, category);
        }
        // A null name makes the pattern NULL and matches nothing. An empty name matches every
        // non-null name. % and _ in name act as wildcards.
        if (name == null) {
            query.G(2);
        } else {
            query.M(2, name);
        }
        // Positions 3 and 4 are LIMIT and OFFSET. In SQLite a negative limit returns all rows.
        query.F(3, limit);
        query.F(4, offset);
        dao.database.b();
        final Cursor c = d.x.n.b.c(dao.database, query, false, null);
        final ArrayList<Radio> list;
        try {
            // Column positions are resolved by name once, so the row loop does no name lookups.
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
                radio.isLike = (c.getInt(isLikeIndex) != 0);
                radio.isActive = (c.getInt(isActiveIndex) != 0);
                radio.timeRecent = c.getLong(timeRecentIndex);
                radio.timeUpdate = c.getLong(timeUpdateIndex);
                list.add(radio);
            }
        } finally {
            // Released even if reading throws. The list is emitted only after this.
            c.close();
            query.P();
        }
        ((g.c.j.d.a.a.a_2) emitter).a(list);
    }
}
