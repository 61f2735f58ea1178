/*
 * Checks the app's DAOs against the rules that screens and sync depend on, using the database that
 * databaseConnection.getDatabase returns for the Robolectric application. Each test builds rows
 * with the small factories below, inserts them through a DAO, and reads them back through that
 * DAO's queries. Every count asserted assumes the tables start empty. AppTestSupport.reset runs
 * after each test.
 */
package com.lannotro.adolescentapp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.entities.branch.districts;
import com.lannotro.adolescentapp.entities.primary.divisions;
import com.lannotro.adolescentapp.entities.primary.mcqs;
import com.lannotro.adolescentapp.model.local.BooksLocal;
import com.lannotro.adolescentapp.model.local.ClubsLocal;
import com.lannotro.adolescentapp.model.local.DivisionsLocal;
import com.lannotro.adolescentapp.model.local.FaqLocal;
import com.lannotro.adolescentapp.model.local.GisDataLocal;
import com.lannotro.adolescentapp.model.local.McqLocal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules the screens and the sync rest on, through the database as databaseConnection builds it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Taken from databaseConnection rather than built separately, so the tests go through whatever
     * setup databaseConnection applies. List fields stored whole are one part of that setup.
     */
    private final AppDatabase db = databaseConnection.getDatabase(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones, because the database and the shared
        // support state outlive one test.
        AppTestSupport.reset();
    }

    /**
     * The id is the server id that the DAO lookups and deletes use. The name is derived from it,
     * so book 7 is named "book 7".
     */
    private static BooksLocal book(int id, String lang) {
        BooksLocal book = new BooksLocal();
        book.setId(id);
        book.setName("book " + id);
        book.setLang(lang);
        return book;
    }

    /**
     * Every question gets chapter 5, so getMcqByChapterId(5) returns all questions a test has
     * stored.
     */
    private static McqLocal mcq(int id, String name) {
        McqLocal mcq = new McqLocal();
        mcq.setId(id);
        mcq.setChapter_id(5);
        mcq.setName(name);
        return mcq;
    }

    /**
     * The Bengali name ends in the id, so reading club 4 back can prove that the row is club 4 and
     * not club 3.
     */
    private static ClubsLocal club(int id, int upazila) {
        ClubsLocal club = new ClubsLocal();
        club.setId(id);
        club.setUpazila(upazila);
        club.setName_bn("ক্লাব " + id);
        return club;
    }

    /**
     * The fixed latitude lets a test check that a stored double comes back unchanged. The delta 0
     * in that test demands an exact match.
     */
    private static GisDataLocal point(int id, int type, int upazila) {
        GisDataLocal point = new GisDataLocal();
        point.setId(id);
        point.setGis_service_type_id(type);
        point.setUpazila(upazila);
        point.setLatitude(24.0717);
        return point;
    }

    @Test
    public void filtersAndCountsByLanguage() {
        // Two books are "bn" and one is "en". The assertions below check both the filter and the
        // count against this split.
        db.getBooksDAO().insert(book(1, "bn"), book(2, "bn"), book(3, "en"));
        // No id is set on either FAQ. The same en object is inserted twice and two en rows are
        // expected, so FAQ rows inserted this way are not merged into one.
        FaqLocal bn = new FaqLocal();
        bn.setLang("bn");
        FaqLocal en = new FaqLocal();
        en.setLang("en");
        db.getFaqsDAO().insert(bn, en, en);

        assertEquals(2, db.getBooksDAO().getCountByLanguage("bn"));
        // A language with no rows gives a count of 0, not null and not an error.
        assertEquals(0, db.getBooksDAO().getCountByLanguage("fr"));
        // Book 3 is the only "en" book, so the first row of the "en" list must be book 3.
        assertEquals(3, db.getBooksDAO().getBooksbyLanguage("en").get(0).getId());
        assertEquals(1, db.getFaqsDAO().getFaqsByLanguage("bn").size());
        assertEquals(2, db.getFaqsDAO().getFaqsByLanguage("en").size());
    }

    @Test
    public void findsAndDeletesByServerId() {
        // The sync replaces a changed book by deleting its server id, then inserting it again.
        db.getBooksDAO().insert(book(7, "bn"), book(8, "bn"));
        // Deleting by server id and inserting again is how the new language "en" replaces the old
        // "bn" under the same id 7.
        db.getBooksDAO().deleteBooksByID(7);
        db.getBooksDAO().insert(book(7, "en"));
        assertEquals("en", db.getBooksDAO().getBooksByID(7).getLang());
        // Only books 7 and 8 remain: the reinsert added no duplicate.
        assertEquals(2, db.getBooksDAO().getBooks().size());
        // A lookup of an id that was never stored returns null. The sync and the screens rely on
        // that null to mean "absent".
        assertNull(db.getBooksDAO().getBooksByID(9));

        // A question is keyed by its id: a synced one replaces the stored one.
        db.getMcqsDAO().insert(mcq(1, "old"), mcq(2, "other"));
        // A second insert with id 1 must replace the stored row, not fail or add a second row.
        db.getMcqsDAO().insert(mcq(1, "new"));
        db.getMcqsDAO().deleteMCQByID(2);
        // After id 2 is deleted, chapter 5 holds one question, and its name "new" shows the
        // replacement took effect.
        List<McqLocal> questions = db.getMcqsDAO().getMcqByChapterId(5);
        assertEquals(1, questions.size());
        assertEquals("new", questions.get(0).getName());

        // Both clubs share upazila 1011, so the delete must remove club 3 by its id alone and
        // leave club 4.
        db.getClubsDAO().insert(club(3, 1011), club(4, 1011));
        db.getClubsDAO().deleteClubsByID(3);
        assertNull(db.getClubsDAO().getClubsBy_Id(3));
        assertEquals("ক্লাব 4", db.getClubsDAO().getClubsBy_Id(4).getName_bn());

        // Both points share type 1 and upazila 1011. Only the id tells them apart for the delete
        // and the lookup.
        db.getGisDataDAO().insert(point(5, 1, 1011), point(6, 1, 1011));
        db.getGisDataDAO().deleteGisDataById(5);
        assertNull(db.getGisDataDAO().getGisDataById(5));
        assertEquals(24.0717, db.getGisDataDAO().getGisDataById(6).getLatitude(), 0);
        // The GIS types table is never filled here, so a lookup in it returns null rather than
        // throwing.
        assertNull(db.getGisTypesDAO().getGisTypesById(1));
    }

    @Test
    public void keepsListFieldsWhole() {
        Gson gson = new Gson();
        // Gson parses a division with two districts. The first district has two upazillas. The
        // second has an empty upazilla list and no bn_name.
        divisions division = gson.fromJson("{\"id\":1,\"name\":\"Dhaka\",\"bn_name\":\"ঢাকা\",\"districts\":["
                + "{\"name\":\"Gazipur\",\"bn_name\":\"গাজীপুর\",\"upazillas\":[{\"id\":1011,\"name\":\"Kaliakair\",\"bn_name\":\"কালিয়াকৈর\"},"
                + "{\"id\":1012,\"name\":\"Sreepur\",\"bn_name\":\"শ্রীপুর\"}]},{\"name\":\"Narayanganj\",\"upazillas\":[]}]}", divisions.class);
        DivisionsLocal local = new DivisionsLocal();
        local.setId(division.getId());
        // The parsed district list goes into the local row as it is. The assertions below then
        // read the nested objects back from the database.
        local.setDistricts(division.getDistricts());
        db.getDivisionsDAO().insert(local);

        assertEquals(1, db.getDivisionsDAO().getDivisionCount());
        // The list comes from a fresh query, so it is what the database stored, not the object set
        // at insert.
        List<districts> stored = db.getDivisionsDAO().getDivisions().get(0).getDistricts();
        assertEquals(2, stored.size());
        assertEquals("গাজীপুর", stored.get(0).getBn_name());
        assertEquals(1012, stored.get(0).getUpazillas().get(1).getId());
        assertEquals("Sreepur", stored.get(0).getUpazillas().get(1).getName());
        // An empty nested list must come back as an empty list of size 0.
        assertEquals(0, stored.get(1).getUpazillas().size());

        // A wrong answer has no is_correct; it must stay null, not become 0.
        mcqs question = gson.fromJson("{\"id\":1,\"chapter_id\":5,\"answers\":[{\"answer\":\"a\"},{\"answer\":\"b\",\"is_correct\":1}]}", mcqs.class);
        // The answers are a list field on the question row. In the JSON, the first answer has no
        // is_correct and the second has is_correct 1.
        McqLocal mcq = mcq(1, "q");
        mcq.setAnswers(question.getAnswers());
        db.getMcqsDAO().insert(mcq);
        McqLocal storedMcq = db.getMcqsDAO().getMcqByChapterId(5).get(0);
        assertNull(storedMcq.getAnswers().get(0).getIs_correct());
        // Integer.valueOf makes assertEquals compare objects, matching is_correct's boxed type,
        // which is what allows the null checked on the answer before.
        assertEquals(Integer.valueOf(1), storedMcq.getAnswers().get(1).getIs_correct());
        assertEquals("b", storedMcq.getAnswers().get(1).getAnswer());
    }

    @Test
    public void committedDaosQueryByUpazilaAndType() {
        // Clubs 1 and 2 are in upazila 1011 and club 3 is in 1012. An upazila with no clubs must
        // give an empty list.
        db.getClubsDAO().insert(club(1, 1011), club(2, 1011), club(3, 1012));
        assertEquals(2, db.getClubsDAO().getClubsBy_upzilla_Id(1011).size());
        assertEquals(0, db.getClubsDAO().getClubsBy_upzilla_Id(1022).size());

        // Type and upazila ids from one range, so that arguments taken the wrong way round show.
        db.getGisDataDAO().insert(point(1, 1, 2), point(2, 2, 1), point(3, 1, 2), point(4, 2, 2));
        // Called as (type, upazila). Type 1 in upazila 2 matches points 1 and 3. The assertions
        // also expect them in id order.
        List<GisDataLocal> found = db.getGisDataDAO().getGisDatasByTypeUpazila(1, 2);
        assertEquals(2, found.size());
        assertEquals(1, found.get(0).getId());
        assertEquals(3, found.get(1).getId());
        // Called as (2, 1), only point 2 matches. With the arguments swapped, the first query
        // would instead return point 2 alone and fail on its size.
        assertEquals(2, db.getGisDataDAO().getGisDatasByTypeUpazila(2, 1).get(0).getId());
        // Points 1, 3 and 4 are in upazila 2, whatever their type.
        assertEquals(3, db.getGisDataDAO().getGisDatasByUpazila(2).size());
    }
}
