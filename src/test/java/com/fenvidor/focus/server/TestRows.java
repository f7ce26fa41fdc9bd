package com.fenvidor.focus.server;

import java.sql.PreparedStatement;
import java.sql.Statement;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

public final class TestRows {
    private TestRows() {
    }

    /** Runs an INSERT with the given values and answers the row's generated id. */
    public static long insert(JdbcTemplate jdbc, String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    /** The configuration row the server reads (the first one), made when there is none; answers its column. */
    public static String configuration(JdbcTemplate jdbc, String column) {
        if (jdbc.queryForObject("SELECT COUNT(*) FROM configuration", Long.class) == 0) {
            jdbc.update("INSERT INTO configuration (data_set_images_path, base_url_api) VALUES ('https://img.test/', 'http://files/')");
        }
        return jdbc.queryForObject("SELECT " + column + " FROM configuration ORDER BY configuration_id LIMIT 1", String.class);
    }
}
