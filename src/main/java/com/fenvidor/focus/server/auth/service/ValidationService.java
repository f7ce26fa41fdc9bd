/*
 * A Spring service bean that declares no fields or methods.
 */
package com.fenvidor.focus.server.auth.service;

import org.springframework.stereotype.Service;

@Service
public class ValidationService {
}
