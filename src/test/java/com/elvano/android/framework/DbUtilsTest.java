package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the stores of accounts, events, roles and local pushes rest on. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    @Table(name = "row_info")
    public static class Row {
        @Id
        private int id;
        @Column(column = "login_time")
        private long loginTime;
        private String name;
        private boolean legal;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /** stored as written by the getter */
        public String getName() {
            return name == null ? null : name.toUpperCase();
        }

        public void setName(String name) {
            this.name = name;
        }

        Row with(String name, long loginTime, boolean legal) {
            this.name = name;
            this.loginTime = loginTime;
            this.legal = legal;
            return this;
        }
    }

    @Test
    public void rowsAreStoredFoundUpdatedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DbUtils db = DbUtils.create(context, "test.db", 1, null);
        assertSame(db, DbUtils.create(context, "test.db", 1, null));

        assertNull(db.findFirst(Selector.from(Row.class).where("name", "=", "ANN")));
        Row ann = new Row().with("ann", 10, true);
        db.saveOrUpdate(ann);
        assertEquals(1, ann.getId());
        Row bob = new Row().with("bob", 30, false);
        assertTrue(db.saveBindingId(bob));
        assertEquals(2, bob.getId());
        db.saveOrUpdate(new Row().with("cid", 20, true));

        Row latest = db.findFirst(Selector.from(Row.class).orderBy("login_time", true));
        assertEquals("BOB", latest.getName());
        assertEquals(2, db.count(Selector.from(Row.class).where("legal", "=", true)));
        List<Row> legal = db.findAll(Selector.from(Row.class).where(WhereBuilder.b().and("legal", "=", true).and("login_time", ">", 15)));
        assertEquals("CID", legal.get(0).getName());

        ann.setName("ann2");
        db.saveOrUpdate(ann);
        bob.with("bob2", 40, true);
        db.update(bob);
        assertEquals(3, db.count(Row.class));
        assertEquals("ANN2", ((Row) db.findFirst(Selector.from(Row.class).where("id", "=", 1))).getName());
        assertEquals(3, db.count(Selector.from(Row.class).where("legal", "=", true)));

        db.delete(Row.class, WhereBuilder.b("name", "=", "ANN2"));
        db.delete(bob);
        List<Row> rest = db.findAll(Row.class);
        assertEquals(1, rest.size());
        db.deleteAll(rest);
        assertEquals(0, db.count(Row.class));
    }

    @Test
    public void risingVersionCallsTheUpgradeListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DbUtils db = DbUtils.create(context, "up.db", 1, null);
        db.saveOrUpdate(new Row().with("ann", 1, true));
        final List<String> upgrades = new ArrayList<String>();
        DbUtils again = DbUtils.create(context, "up.db", 2, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                upgrades.add(oldVersion + ">" + newVersion);
                try {
                    db.execNonQuery("alter table row_info add column extra TEXT");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertEquals("[1>2]", upgrades.toString());
        assertTrue(again.tableIsExist(Row.class));
        assertEquals(1, again.count(Row.class));
        DbUtils.create(context, "up.db", 3, null);
        assertEquals(0, again.count(Row.class));
    }
}
