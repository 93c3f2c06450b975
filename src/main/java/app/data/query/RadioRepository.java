/*
 * Exposes Radio database work as asynchronous calls. Each method wraps a task in an RxJava Single,
 * runs it on the io scheduler and hands the result to the caller's Consumer on the Android main
 * thread. Errors go to a separate error consumer, not to the caller's Consumer. The constructor
 * attaches to one shared Room database built from a bundled asset, and getInstance keeps a single
 * repository in a static field.
 */
package app.data.query;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welrilia.radio.listenradio.RadioApplication;
import com.welrilia.radio.listenradio.db.RadioDatabase;
import com.welrilia.radio.listenradio.model.Radio;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RadioRepository {
    public static RadioRepository instance;
    public RadioDatabase database;

    public RadioRepository() {
        if (database == null) {
            // The null check is repeated inside the lock so that a thread which waited for the
            // lock does not build a second database after another thread has already set the
            // instance.
            if (RadioDatabase.instance == null) {
                synchronized (RadioDatabase.class) {
                    if (RadioDatabase.instance == null) {
                        RoomDatabase.Builder<RadioDatabase> databaseBuilder =
                                Room.databaseBuilder(RadioApplication.instance, RadioDatabase.class, "radio.db");
                        // path of the bundled database
                        databaseBuilder.createFromAsset("database/radio_example.db");
                        // When radio.db does not exist yet, Room creates it by copying the asset
                        // named above.
                        RadioDatabase.instance = databaseBuilder
                                .build();
                    }
                }
            }
            this.database = RadioDatabase.instance;
        }
    }

    public void loadNames(final Consumer<List<String>> consumer) {
        final LoadCountryNamesTask countryNamesTask = new LoadCountryNamesTask(this);
                // Errors go to DropErrorConsumer, which drops them, so the consumer simply never
                // receives a value.
                Single.create(countryNamesTask).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, DropErrorConsumer.INSTANCE);
    }

    /**
     * limit and offset page through the results. For example, limit 20 with offset 40 asks for the
     * third page of 20.
     */
    public void searchByCategory(final Consumer<List<Radio>> consumer, final String category, final int limit, final int offset, final String query) {
        final SearchRadiosByCategoryTask categoryTask = new SearchRadiosByCategoryTask(this, category, limit, offset, query);
                Single.create(categoryTask).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, ErrorDiscardCallback.instance);
    }

    public void searchByCountry(final Consumer<List<Radio>> consumer, final String country, final int limit, final int offset, final String query) {
        final SearchRadiosByCountryTask countryTask = new SearchRadiosByCountryTask(this, country, limit, offset, query);
                Single.create(countryTask).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, NoOpErrorConsumer.INSTANCE);
    }

    public void saveRadio(final Consumer<Integer> consumer, final Radio radio) {
        // Only saveRadio stamps timeUpdate with the current time in milliseconds. updateRadio
        // leaves timeUpdate as the caller set it.
        radio.timeUpdate = System.currentTimeMillis();
        final UpdateRadioTask updateTask = new UpdateRadioTask(this, radio);
        (Single.create(updateTask)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, IgnoredErrorConsumer.INSTANCE);
    }

    public void updateRadio(final Consumer<Integer> consumer, final Radio radio) {
        final UpdateRadioTask updateTask = new UpdateRadioTask(this, radio);
                Single.create(updateTask).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, QuietErrorConsumer.INSTANCE);
    }

    /**
     * Creates the repository on the first call and returns that same object afterwards.
     */
    public static RadioRepository getInstance() {
        if (instance == null) {
            instance = new RadioRepository();
        }
        return instance;
    }

    /**
     * Returns true at the first element that equals s ignoring case. An empty list or a null s
     * gives false, and a null element throws NullPointerException.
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
