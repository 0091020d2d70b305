// Stand-in for the B4J runtime's SQL: SQLite through sqlite-jdbc.
package anywheresoftware.b4j.objects;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<Connection> {
    private final ArrayList<Object[]> batch = new ArrayList<>();

    public void InitializeSQLite(String dir, String fileName, boolean createIfNeeded) throws SQLException {
        java.io.File f = new java.io.File(dir, fileName);
        if (!createIfNeeded && !f.exists()) throw new SQLException("Database file not found: " + f);
        setObject(DriverManager.getConnection("jdbc:sqlite:" + f.getPath()));
    }

    private PreparedStatement prepare(String query, List args) throws SQLException {
        PreparedStatement ps = getObject().prepareStatement(query);
        if (args != null && args.IsInitialized()) {
            for (int i = 0; i < args.getSize(); i++) ps.setObject(i + 1, args.Get(i));
        }
        return ps;
    }

    public void ExecNonQuery(String query) throws SQLException {
        try (Statement st = getObject().createStatement()) {
            st.execute(query);
        }
    }

    public void ExecNonQuery2(String query, List args) throws SQLException {
        try (PreparedStatement ps = prepare(query, args)) {
            ps.execute();
        }
    }

    public ResultSetWrapper ExecQuery(String query) throws SQLException {
        return ExecQuery2(query, null);
    }

    public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
        PreparedStatement ps = prepare(query, args);
        ps.closeOnCompletion();
        ResultSetWrapper rs = new ResultSetWrapper();
        rs.setObject(ps.executeQuery());
        return rs;
    }

    public String ExecQuerySingleResult(String query) throws SQLException {
        return ExecQuerySingleResult2(query, null);
    }

    public String ExecQuerySingleResult2(String query, List args) throws SQLException {
        try (PreparedStatement ps = prepare(query, args); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public void BeginTransaction() throws SQLException {
        getObject().setAutoCommit(false);
    }

    public void TransactionSuccessful() throws SQLException {
        getObject().commit();
        getObject().setAutoCommit(true);
    }

    public void Rollback() throws SQLException {
        getObject().rollback();
        getObject().setAutoCommit(true);
    }

    public void AddNonQueryToBatch(String query, List args) {
        batch.add(new Object[] {query, args});
    }

    /**
     * Runs the batch in one transaction, then raises eventName_NonQueryComplete(success) on the
     * message loop, with the returned object as sender.
     */
    public Object ExecNonQueryBatch(BA ba, String eventName) {
        Object sender = new Object();
        boolean success = true;
        // This stub runs every queued statement on the calling thread before it returns, and only
        // the NonQueryComplete event is deferred to the message loop; B4J's SQL instead runs the
        // batch on a background thread, so the caller is not blocked.
        try {
            BeginTransaction();
            for (Object[] q : batch) ExecNonQuery2((String) q[0], (List) q[1]);
            TransactionSuccessful();
        } catch (SQLException e) {
            success = false;
            ba.setLastException(e);
            try {
                Rollback();
            } catch (SQLException ignored) {
                // the connection is unusable; the event reports the failure
            }
        }
        batch.clear();
        final boolean result = success;
        BA.post(() -> ba.raiseEvent2(sender, false, eventName + "_nonquerycomplete", true, result));
        return sender;
    }

    public void Close() throws SQLException {
        if (getObject() != null) getObject().close();
        setObject(null);
    }

    public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
        public boolean NextRow() throws SQLException {
            return getObject().next();
        }

        public int getColumnCount() throws SQLException {
            return getObject().getMetaData().getColumnCount();
        }

        public String GetColumnName(int index) throws SQLException {
            return getObject().getMetaData().getColumnLabel(index + 1);
        }

        public String GetString(String column) throws SQLException {
            return getObject().getString(column);
        }

        public String GetString2(int index) throws SQLException {
            return getObject().getString(index + 1);
        }

        public long GetLong2(int index) throws SQLException {
            return getObject().getLong(index + 1);
        }

        public double GetDouble(String column) throws SQLException {
            return getObject().getDouble(column);
        }

        public double GetDouble2(int index) throws SQLException {
            return getObject().getDouble(index + 1);
        }

        public byte[] GetBlob(String column) throws SQLException {
            return getObject().getBytes(column);
        }

        public void Close() throws SQLException {
            getObject().close();
        }
    }
}
