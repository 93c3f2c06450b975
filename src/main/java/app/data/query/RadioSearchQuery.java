package app.data.query;

import android.database.Cursor;

import com.welrilia.radio.listenradio.model.Radio;

import java.util.ArrayList;

/**
 * Returns active rows whose name contains nameFilter and whose timeRecent is above zero, newest
 * first, one page at a time.
 */
public final class RadioSearchQuery implements g.c.e_2 {

    public final RadioRepository database;
    public final String nameFilter;
    public final int limit;
    public final int offset;

    public RadioSearchQuery(RadioRepository database, String nameFilter, int limit, int offset) {
        this.database = database;
        this.nameFilter = nameFilter;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final void a(g.c.c_2 emitter) {
        RadioDao_Impl dao = (RadioDao_Impl) database.database.radioDao();
        // Placeholders are 1-based: 1 is the name fragment, 2 is LIMIT, 3 is OFFSET; the count of
        // 3 must match them.
        d.x.i_2 query = d.x.i_2.v("SELECT * FROM Radio WHERE isActive = 1 AND name LIKE '%' || ? || '%' AND timeRecent > 0 ORDER BY timeRecent DESC LIMIT ? OFFSET ?",
                3);
        // A null filter takes a separate path from a text filter.
        if (nameFilter == null) {
            query.G(1);
        } else {
            query.M(1, nameFilter);
        }
        // Example: limit 20 and offset 40 return the third page of 20 rows.
        query.F(2, limit);
        query.F(3, offset);
        dao.db.b();
        Cursor cursor = d.x.n.b.c(dao.db, query, false, null);
        ArrayList<Radio> radios;
        try {
            // Column indexes are looked up once, before the row loop, not once per row.
            int idIndex = d.w.a.l(cursor, "id");
            int countryIndex = d.w.a.l(cursor, "country");
            int countryCodeIndex = d.w.a.l(cursor, "countryCode");
            int nameIndex = d.w.a.l(cursor, "name");
            int linkIndex = d.w.a.l(cursor, "link");
            int picIndex = d.w.a.l(cursor, "pic");
            int locationIndex = d.w.a.l(cursor, "location");
            int categoryIndex = d.w.a.l(cursor, "category");
            int categoryOtherIndex = d.w.a.l(cursor, "categoryOther");
            int bitrateIndex = d.w.a.l(cursor, "bitrate");
            int isLikeIndex = d.w.a.l(cursor, "isLike");
            int isActiveIndex = d.w.a.l(cursor, "isActive");
            int timeRecentIndex = d.w.a.l(cursor, "timeRecent");
            int timeUpdateIndex = d.w.a.l(cursor, "timeUpdate");
            radios = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Radio radio = new Radio();
                radio.id = cursor.getLong(idIndex);
                radio.country = cursor.getString(countryIndex);
                radio.countryCode = cursor.getString(countryCodeIndex);
                radio.name = cursor.getString(nameIndex);
                radio.link = cursor.getString(linkIndex);
                radio.pic = cursor.getString(picIndex);
                radio.location = cursor.getString(locationIndex);
                radio.category = cursor.getString(categoryIndex);
                radio.categoryOther = cursor.getString(categoryOtherIndex);
                radio.bitrate = cursor.getString(bitrateIndex);
                // Booleans are stored as integers; any nonzero value reads as true.
                radio.isLike = cursor.getInt(isLikeIndex) != 0;
                radio.isActive = cursor.getInt(isActiveIndex) != 0;
                radio.timeRecent = cursor.getLong(timeRecentIndex);
                radio.timeUpdate = cursor.getLong(timeUpdateIndex);
                radios.add(radio);
            }
        } finally {
            // The finally block runs even when reading a row throws, so the cursor is always
            // closed.
            cursor.close();
            query.P();
        }
        ((g.c.j.d.a.a.a_2) emitter).a(radios);
    }
}
