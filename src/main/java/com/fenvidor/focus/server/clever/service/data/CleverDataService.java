/*
 * A Spring service bean that declares no fields or methods.
 */
package com.fenvidor.focus.server.clever.service.data;

import org.springframework.stereotype.Service;

@Service
public class CleverDataService {
}
