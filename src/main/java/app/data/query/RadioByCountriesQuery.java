package app.data.query;

import android.database.Cursor;

import com.welrilia.radio.listenradio.model.Radio;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to 50 active rows at random whose country is in the given list.
 */
public final class RadioByCountriesQuery implements g.c.e_2 {

    public final RadioRepository database;
    public final List countries;

    public RadioByCountriesQuery(RadioRepository database, List countries) {
        this.database = database;
        this.countries = countries;
    }

    @Override
    public final void a(g.c.c_2 emitter) {
        RadioDao_Impl dao = (RadioDao_Impl) database.database.radioDao();
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM Radio WHERE country IN (");
        int size = countries.size();
        // One placeholder per country.
        d.x.n.c_2.a(builder, size);
        // The argument count, size + 0, must equal the number of placeholders added for the list.
        d.x.i_2 query = d.x.i_2.v(builder.append(") AND isActive = 1 ORDER BY RANDOM() LIMIT 50").toString(), size + 0);
        int index = 1;
        // The raw list is cast per element, so a non-String element throws ClassCastException
        // here.
        for (String country : (List<String>) countries) {
            // Null entries take a separate path from text entries.
            if (country == null) {
                query.G(index);
            } else {
                query.M(index, country);
            }
            // Placeholder indexes start at 1 and follow the order of the list.
            index++;
        }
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
            // ORDER BY RANDOM() gives a different order on each run, so results are not stable
            // across calls.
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
            // Runs even when a read throws, so the cursor is always closed.
            cursor.close();
            query.P();
        }
        ((g.c.j.d.a.a.a_2) emitter).a(radios);
    }
}
