/*
 * Resolves a login name to a Spring Security user by looking it up first as the account's username
 * and then as its second username, returning that account's stored password with an empty
 * authority list.
 */
package com.fenvidor.focus.server.security.service;

import com.fenvidor.focus.server.account.entity.Account;
import com.fenvidor.focus.server.account.repository.AccountRepository;

import java.util.Collections;

import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Service;

@Service
public class UserDetailsServiceImpl implements UserDetailsService {
    private AccountRepository accountRepository;

    public UserDetailsServiceImpl(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    @Override
    public UserDetails loadUserByUsername(String username) {
        Account account = accountRepository.findByUsername(username);
        // The second lookup runs only when the first finds nothing, and the returned User then
        // carries getUsername2 as its name.
        if(account == null) {
            account = accountRepository.findByUsername2(username);
            if(account == null) {
                // Unknown user: placeholder whose password is not a valid BCrypt hash, so it never matches
                return new User("xxxxx", "xxxx", Collections.emptyList());
            }
            return new User(account.getUsername2(), account.getPassword(), Collections.emptyList());
        }
        return new User(account.getUsername(), account.getPassword(), Collections.emptyList());
    }
}
