/*
 * Spring Data JPA lookups of accounts by either login name. findByUsername is derived from the
 * method name, while findByUsername2 uses native SQL.
 */
package com.fenvidor.focus.server.account.repository;

import com.fenvidor.focus.server.account.entity.Account;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AccountRepository extends JpaRepository<Account, Long> {
    Account findByUsername(String username);

    /**
     * LIMIT 1 makes a duplicated username2 return one database-chosen match instead of failing on
     * a non-unique result.
     */
    @Query(value = "SELECT * FROM account WHERE username2 = :username2 LIMIT 1", nativeQuery = true)
    Account findByUsername2(@Param("username2") String username2);
}
