package com.fenvidor.focus.server.mobile.service;

import com.fenvidor.focus.server.mobile.dto.MobileDTO;

import java.util.List;

public interface MobileService {
    /**
     * Every mobile configuration, ordered by id.
     */
    List<MobileDTO> getAll();
}
