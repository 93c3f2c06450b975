/*
 * Robolectric tests of RadioRepository on the shipped station data. Each test clears the
 * repository and database singletons, so getInstance opens a new copy, and closes the database at
 * the end. Queries run through repository callbacks or through SingleOnSubscribe tasks on the io
 * scheduler, with results observed on the main thread. So every helper pumps the main looper until
 * a value arrives or 20 seconds pass. The tests cover counts, paging, filters, likes, recents,
 * inserts and deactivation.
 */
package app.data.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.welrilia.radio.listenradio.db.RadioDatabase;
import com.welrilia.radio.listenradio.model.Country;
import com.welrilia.radio.listenradio.model.Radio;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The station catalogue read and changed through RadioRepository and its tasks, as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class RadioRepositoryTest {
    private RadioRepository repository;

    @Before
    public void openFreshCopy() {
        // Each test starts from the bundled catalogue.
        RadioRepository.instance = null;
        // Both statics are cleared before getInstance, so it cannot hand back objects a previous
        // test changed.
        RadioDatabase.instance = null;
        repository = RadioRepository.getInstance();
    }

    @After
    public void close() {
        // Closes the database this test used, reached through the static instance, before the next
        // setup drops the reference.
        RadioDatabase.instance.close();
    }

    /** Waits (bounded) for a value delivered on the main thread. */
    private static <T> T await(AtomicReference<T> box) throws InterruptedException {
        // Deadline of 20 seconds of real time; the loop also stops as soon as the box holds a
        // value.
        long end = System.currentTimeMillis() + 20000;
        while (box.get() == null && System.currentTimeMillis() < end) {
            // Results observed on the main thread are posted to its paused looper and run only
            // when it is idled here. The short sleep gives io threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // If nothing arrived by the deadline, the test fails with this message rather than
        // returning null.
        assertNotNull("no result on the main thread", box.get());
        return box.get();
    }

    /** Runs a task the way the fragments do: io thread, result on the main thread. */
    private static <T> T run(SingleOnSubscribe<T> task) throws InterruptedException {
        final AtomicReference<T> box = new AtomicReference<>();
        // Errors go to NoOpErrorConsumer.INSTANCE instead of the box. A failing task therefore
        // leaves the box empty, and await fails after its deadline.
        Single.create(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(box::set, NoOpErrorConsumer.INSTANCE);
        return await(box);
    }

    private List<Radio> byCountry(String country, int offset, String name) throws InterruptedException {
        final AtomicReference<List<Radio>> box = new AtomicReference<>();
        // Page size is fixed at 30, and offset picks the page: 0 is the first page, 30 the second.
        repository.searchByCountry(box::set, country, 30, offset, name);
        return await(box);
    }

    private int update(boolean save, Radio radio) throws InterruptedException {
        final AtomicReference<Integer> box = new AtomicReference<>();
        Consumer<Integer> consumer = box::set;
        // save selects saveRadio, otherwise updateRadio. Both report an Integer, which these tests
        // expect to be 1 for the one station written.
        if (save) {
            repository.saveRadio(consumer, radio);
        } else {
            repository.updateRadio(consumer, radio);
        }
        return await(box);
    }

    @Test
    public void catalogueOpensValidatedWithCountries() throws Exception {
        final AtomicReference<List<String>> names = new AtomicReference<>();
        repository.loadNames(names::set);
        // Compared element by element, so the ten names must come back in this alphabetical order.
        assertEquals(Arrays.asList("Australia", "Brazil", "Canada", "France", "Germany", "Italy", "Spain",
                "United Kingdom", "United States", "Vietnam"), await(names));
        // The asset has no identity row: Room writes it only once onValidateSchema accepted the table.
        Cursor c = RadioDatabase.instance.getOpenHelper().getReadableDatabase()
                .query("SELECT identity_hash FROM room_master_table");
        assertTrue(c.moveToFirst());
        assertEquals("69d153d81a47e8d3f00201c8e82841ff", c.getString(0));
        c.close();

        int total = 0;
        // Countries come back with a count per country. Ten counts summing to 16000 fit the 16001
        // id that insertedStationIsFoundInItsCountry expects for the next insert.
        List<Country> countries = run(new LoadCountriesTask(repository));
        assertEquals(10, countries.size());
        for (Country country : countries) {
            // The country name is the failure message, so a failure says which country had too few
            // stations.
            assertTrue(country.name, country.count > 1000);
            total += country.count;
        }
        assertEquals(16000, total);
    }

    @Test
    public void categoriesWithCountsLargestFirst() throws Exception {
        // Category counts come back as Country objects too, reusing the name and count fields.
        List<Country> categories = run(new LoadCategoryCountsTask(repository));
        assertEquals(8, categories.size());
        int total = 0;
        for (int i = 0; i < categories.size(); i++) {
            total += categories.get(i).count;
            // Checks non-increasing order, with ties allowed; i == 0 has no predecessor to compare
            // with.
            assertTrue(i == 0 || categories.get(i - 1).count >= categories.get(i).count);
        }
        assertEquals(16000, total);
        // The plain category list must have the same eight entries as the counted one.
        assertEquals(8, run(new LoadCategoriesTask(repository)).size());
    }

    @Test
    public void countryAndCategoryPagesWithNameFilter() throws Exception {
        List<Radio> first = byCountry("France", 0, "");
        List<Radio> second = byCountry("France", 30, "");
        assertEquals(30, first.size());
        assertEquals(30, second.size());
        // The last id of page one exceeds the first id of page two, so the pages must run from
        // higher ids to lower.
        assertTrue(first.get(29).id > second.get(0).id);
        for (Radio radio : second) {
            assertEquals("France", radio.country);
            // Every station of the second page must belong to France and share one stream-link
            // prefix.
            assertTrue(radio.link.startsWith("http://fr.stream.example.com/"));
        }
        // The filter is lowercase "jazz", yet every result has category Jazz. So the name argument
        // must also match categories, regardless of case.
        List<Radio> jazz = byCountry("France", 0, "jazz");
        assertEquals(30, jazz.size());
        for (Radio radio : jazz) {
            assertEquals("Jazz", radio.category);
        }
        final AtomicReference<List<Radio>> news = new AtomicReference<>();
        // searchByCategory takes the same page arguments; "Paris" must narrow News stations to
        // that location.
        repository.searchByCategory(news::set, "News", 30, 0, "Paris");
        for (Radio radio : await(news)) {
            assertEquals("News", radio.category);
            assertEquals("Paris", radio.location);
        }
    }

    @Test
    public void likedAndRecentStationsComeFirst() throws Exception {
        // Offset 60 reads the third Vietnam page. Its first station becomes the one liked station,
        // since favourites must then hold exactly one.
        Radio liked = byCountry("Vietnam", 60, "").get(0);
        liked.isLike = true;
        assertEquals(1, update(true, liked));
        List<Radio> favourites = run(new SearchLikedRadiosTask(repository, "", 30, 0));
        assertEquals(1, favourites.size());
        assertEquals(liked.id, favourites.get(0).id);

        // Two Germany stations get recent times 1000 and 2000 through updateRadio. Recent must
        // list 2000 before 1000, so it is ordered by timeRecent, newest first.
        Radio older = byCountry("Germany", 0, "").get(5);
        older.timeRecent = 1000;
        update(false, older);
        Radio played = byCountry("Germany", 0, "").get(9);
        played.timeRecent = 2000;
        assertEquals(1, update(false, played));
        List<Radio> recent = run(new SearchRecentRadiosTask(repository, "", 30, 0));
        assertEquals(Arrays.asList(played.id, older.id), Arrays.asList(recent.get(0).id, recent.get(1).id));
        // Filtering favourites by the played station's name must find nothing, because a play
        // alone does not make a station liked.
        assertEquals(0, run(new SearchLikedRadiosTask(repository, played.name, 30, 0)).size());
    }

    @Test
    public void insertedStationIsFoundInItsCountry() throws Exception {
        Radio radio = new Radio();
        radio.name = "Hanoi Test Wave";
        radio.country = "Vietnam";
        radio.category = "Pop";
        radio.link = "http://vn.stream.example.com/new";
        radio.isActive = true;
        // InsertRadio returns the new row id. With 16000 rows already stored, it is 16001.
        long id = run(new InsertRadio(repository, radio));
        assertEquals(16001, id);
        // "Test Wave" finds "Hanoi Test Wave", so the filter matches part of a name.
        List<Radio> found = byCountry("Vietnam", 0, "Test Wave");
        assertEquals(1, found.size());
        assertEquals(id, found.get(0).id);
    }

    @Test
    public void deactivatedStationsLeaveEveryQuery() throws Exception {
        Radio radio = byCountry("Italy", 0, "").get(0);
        radio.isLike = true;
        radio.timeRecent = 5;
        update(true, radio);
        // The chosen station is both liked and recent, so deactivating it must also clear
        // favourites and recent. The (int) cast fits the task's Integer list.
        List<Integer> ids = Arrays.asList((int) radio.id, 2, 3);
        assertEquals(3, run(new LoadRadiosByIdsTask(repository, ids)).size());
        // The task reports true, after which no query below may return any of the three ids.
        assertTrue(run(new DeactivateRadiosTask(repository, ids)));

        assertEquals(0, run(new LoadRadiosByIdsTask(repository, ids)).size());
        // The Italy page that used to start with this station must now start with another.
        assertTrue(radio.id != byCountry("Italy", 0, "").get(0).id);
        assertEquals(0, run(new SearchLikedRadiosTask(repository, "", 30, 0)).size());
        assertEquals(0, run(new SearchRecentRadiosTask(repository, "", 30, 0)).size());
        for (Radio other : run(new RadioByCountriesQuery(repository, Arrays.asList("Italy")))) {
            assertTrue(!ids.contains((int) other.id));
        }
        int total = 0;
        for (Country country : run(new LoadCountriesTask(repository))) {
            total += country.count;
        }
        // Three stations fewer: 16000 - 3 = 15997, so the country counts only include active
        // stations.
        assertEquals(15997, total);
    }
}
