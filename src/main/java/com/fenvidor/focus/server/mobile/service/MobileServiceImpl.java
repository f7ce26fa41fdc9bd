/*
 * Reads every row of the mobile table in mobile_id order and maps each row onto a MobileDTO.
 */
package com.fenvidor.focus.server.mobile.service;

import com.fenvidor.focus.server.mobile.dto.MobileDTO;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class MobileServiceImpl implements MobileService {
    private final JdbcTemplate jdbcTemplate;

    public MobileServiceImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public List<MobileDTO> getAll() {
        // BeanPropertyRowMapper matches columns to properties by name, also accepting underscored
        // column names for camel-case properties; unmatched columns are skipped.
        return jdbcTemplate.query("SELECT * FROM mobile ORDER BY mobile_id", new BeanPropertyRowMapper<>(MobileDTO.class));
    }
}
