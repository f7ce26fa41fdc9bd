/*
 * Implements post data access with hand-written SQL over a JdbcTemplate against the post table,
 * where each text field has a plain and an _es column. Rows are turned into DTOs by mapRow, and
 * only findById also attaches contents and categories through setContentsAndCategories. create and
 * update return their result by reloading the row through findById. Deletes are soft: they set
 * deleted = 1 and a new updated_at, and every list and page query filters on deleted = 0, while
 * findById does not. findPageByPostTitle builds one filter fragment with a matching argument list,
 * and its count and page queries share both.
 */
package com.fenvidor.focus.server.post.repository;

import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.content.dto.ContentDTO;
import com.fenvidor.focus.server.language.Language;
import com.fenvidor.focus.server.post.dto.PostDTO;
import com.fenvidor.focus.server.post.model.PostType;
import com.fenvidor.focus.server.utils.AppUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.web.server.ResponseStatusException;

import static com.fenvidor.focus.server.utils.AppUtils.isNullOrEmpty;

@Repository
public class PostRepositoryImpl implements PostRepository {
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Column names a sort property may resolve to. findPageByPostTitle passes each pageable sort
     * property through sortColumn against this set before the result is spliced into ORDER BY.
     */
    private static final Set<String> SORTABLE_COLUMNS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "post_id", "post_type", "post_title", "post_title_es", "post_description", "post_description_es",
            "post_cover_image_url", "post_cover_image_url_es", "post_video_url", "post_video_url_es",
            "post_duration", "post_duration_es", "o_embed_html", "o_embed_html_es", "deleted",
            "created_at", "updated_at")));

    private static String sortColumn(String property) {
        return AppUtils.sortColumn(SORTABLE_COLUMNS, property);
    }

    /**
     * Builds a PostDTO from one row, without contents or categories. getLong returns 0 for a SQL
     * NULL duration. PostType.valueOf throws IllegalArgumentException for a stored name that is
     * not an enum constant and NullPointerException for null.
     */
    private static PostDTO mapRow(ResultSet rs, int i) throws SQLException {
        PostDTO postDTO = new PostDTO();
        postDTO.setPost_id(rs.getLong("post_id"));
        postDTO.setPost_type(PostType.valueOf(rs.getString("post_type")));

        postDTO.setPost_title(rs.getString("post_title"));
        postDTO.setPost_title_es(rs.getString("post_title_es"));
        postDTO.setPost_description(rs.getString("post_description"));
        postDTO.setPost_description_es(rs.getString("post_description_es"));
        postDTO.setPost_cover_image_url(rs.getString("post_cover_image_url"));
        postDTO.setPost_cover_image_url_es(rs.getString("post_cover_image_url_es"));
        postDTO.setPost_video_url(rs.getString("post_video_url"));
        postDTO.setPost_video_url_es(rs.getString("post_video_url_es"));
        postDTO.setPost_duration(rs.getLong("post_duration"));
        postDTO.setPost_duration_es(rs.getLong("post_duration_es"));
        postDTO.setoEmbed_html(rs.getString("o_embed_html"));
        postDTO.setoEmbed_html_es(rs.getString("o_embed_html_es"));
        postDTO.setDeleted(rs.getBoolean("deleted"));

        postDTO.setCreatedAt(rs.getTimestamp("created_at"));
        postDTO.setUpdateAt(rs.getTimestamp("updated_at"));
        return postDTO;
    }

    @Override
    public PostDTO create(PostType post_type, String post_title, String post_title_es, String post_description,
                          String post_description_es, String post_cover_image_url, String post_cover_image_url_es,
                          String post_video_url, String post_video_url_es,
                          Long post_duration, Long post_duration_es,
                          String oEmbed_html, String oEmbed_html_es) {
        String INSERT_SQL = "INSERT INTO post (" +
                "post_type, " +

                "post_title, " +
                "post_title_es, " +
                "post_description, " +
                "post_description_es, " +
                "post_cover_image_url, " +
                "post_cover_image_url_es, " +
                "post_video_url, " +
                "post_video_url_es, " +
                "post_duration, " +
                "post_duration_es, " +
                "o_embed_html, " +
                "o_embed_html_es, " +
                "deleted, " +
                "created_at, " +
                "updated_at" +
                ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        KeyHolder holder = new GeneratedKeyHolder();
        jdbcTemplate.update(connection -> {
            PreparedStatement ps = connection.prepareStatement(INSERT_SQL, Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, post_type.toString());

            ps.setString(2, post_title);
            ps.setString(3, post_title_es);
            ps.setString(4, post_description);
            ps.setString(5, post_description_es);
            ps.setString(6, post_cover_image_url);
            ps.setString(7, post_cover_image_url_es);
            ps.setString(8, post_video_url);
            ps.setString(9, post_video_url_es);
            // A null duration is stored as 0, the same rule update applies. The row starts not
            // deleted, with created_at and updated_at both set to the current time.
            ps.setLong(10, post_duration == null ? 0 : post_duration);
            ps.setLong(11, post_duration_es == null ? 0 : post_duration_es);
            ps.setString(12, oEmbed_html);
            ps.setString(13, oEmbed_html_es);
            ps.setBoolean(14, false);
            ps.setTimestamp(15, Timestamp.valueOf(LocalDateTime.now()));
            ps.setTimestamp(16, Timestamp.valueOf(LocalDateTime.now()));
            return ps;
        }, holder);

        // A missing generated key fails here with NullPointerException. The key is narrowed to int
        // before the reload.
        final int post_id = Objects.requireNonNull(holder.getKey()).intValue();
        // Reloads the row so the result carries stored values.
        return findById(post_id);
    }

    @Override
    public PostDTO update(long post_id, PostType post_type, String post_title, String post_title_es, String post_description,
                          String post_description_es, String post_cover_image_url, String post_cover_image_url_es,
                          String post_video_url, String post_video_url_es, Long post_duration, Long post_duration_es,
                          String oEmbed_html, String oEmbed_html_es) {

        // Leaves deleted and created_at unchanged and rewrites every other field plus updated_at.
        // post_type must not be null, because toString() is called on it.
        String SQL = "UPDATE post SET " +
                "post_type = ?, " +

                "post_title = ?, " +
                "post_title_es = ?, " +
                "post_description = ?, " +
                "post_description_es = ?, " +
                "post_cover_image_url = ?, " +
                "post_cover_image_url_es = ?, " +
                "post_video_url = ?, " +
                "post_video_url_es = ?, " +
                "post_duration = ?, " +
                "post_duration_es = ?, " +
                "o_embed_html = ?, " +
                "o_embed_html_es = ?, " +
                "updated_at = ? WHERE post_id = ? ";

        int updateCount = jdbcTemplate.update(SQL,
                post_type.toString(),
                post_title,
                post_title_es,
                post_description,
                post_description_es,
                post_cover_image_url,
                post_cover_image_url_es,
                post_video_url,
                post_video_url_es,
                post_duration == null ? 0 : post_duration,
                post_duration_es == null ? 0 : post_duration_es,
                oEmbed_html,
                oEmbed_html_es,
                Timestamp.valueOf(LocalDateTime.now()),
                post_id);

        // Exactly one matched row counts as success. An absent post_id matches 0 rows and becomes
        // a 409 CONFLICT response, so update never returns null for a missing post.
        if (updateCount == 1) {
            return findById(post_id);
        } else {
            throw new ResponseStatusException(HttpStatus.CONFLICT, "Not updated!!!");
        }
    }

    /**
     * Returns null when the id is absent, because queryForObject throws on an empty result; other
     * failures are thrown. deleted is not filtered, so soft-deleted posts come back too.
     */
    @Override
    public PostDTO findById(long id) {
        String SQL = "SELECT * FROM post WHERE post_id = ? ";
        PostDTO postDTO;
        try {
            postDTO = jdbcTemplate.queryForObject(SQL, PostRepositoryImpl::mapRow, id);
            // Only this lookup attaches contents and categories. The DTOs from the list and page
            // queries go through mapRow alone.
            setContentsAndCategories(postDTO);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
        return postDTO;
    }

    /**
     * The post's contents through its post_content links, and the distinct categories of those
     * contents.
     */
    private void setContentsAndCategories(PostDTO post) {
        // Both queries share this join from the post's post_content links to content.
        // BeanPropertyRowMapper fills ContentDTO and CategoryDTO by matching column names to
        // property names.
        String FROM = " FROM post_content pc JOIN content c ON c.content_id = pc.content_id ";
        post.setContents(jdbcTemplate.query("SELECT c.*" + FROM + "WHERE pc.post_id = ? ORDER BY c.content_id",
                new BeanPropertyRowMapper<>(ContentDTO.class), post.getPost_id()));
        // Categories are reached through each linked content's category_id. DISTINCT collapses a
        // category shared by several contents into one entry.
        post.setCategories(jdbcTemplate.query("SELECT DISTINCT cat.*" + FROM + "JOIN category cat ON cat.category_id = c.category_id " +
                "WHERE pc.post_id = ? ORDER BY cat.category_id", new BeanPropertyRowMapper<>(CategoryDTO.class), post.getPost_id()));
    }

    @Override
    public List<PostDTO> getAllPostByPostTypeOrderByPostId(PostType postType, String orderBy) {
        // Only the literal DESC or ASC reaches the SQL. For example, " desc " gives DESC, while
        // null or "foo" gives ASC.
        String direction = orderBy != null && "DESC".equalsIgnoreCase(orderBy.trim()) ? "DESC" : "ASC";
        // Excludes soft-deleted posts, unlike findById.
        String SQL = "SELECT * FROM post WHERE deleted = 0 AND post_type = ? ORDER BY post_id " + direction;
        List<PostDTO> postDTOS = jdbcTemplate.query(SQL,
                PostRepositoryImpl::mapRow,
                postType.toString());
        return postDTOS;
    }

    @Override
    public void deleteByIds(Set<Long> ids) {
        // A null or empty set returns before any SQL runs, so no query with an empty IN list is
        // built.
        if (isNullOrEmpty(ids)) {
            return;
        }

        // Builds one placeholder per id, so three ids give "?,?,?". The timestamp is added to args
        // first because its ? comes before the IN list.
        String inSql = String.join(",", Collections.nCopies(ids.size(), "?"));
        String SQL = String.format("UPDATE post SET deleted = 1, updated_at = ? WHERE post_id IN(%S)", inSql);
        List<Object> args = new ArrayList<>();
        args.add(Timestamp.valueOf(LocalDateTime.now()));
        args.addAll(ids);
        jdbcTemplate.update(SQL, args.toArray());
    }

    @Override
    public void deleteAll() {
        // Has no WHERE clause, so every row is marked deleted, including rows already deleted, and
        // every row gets a new updated_at.
        String SQL = "UPDATE post SET deleted = 1, updated_at = ? ";
        jdbcTemplate.update(SQL, Timestamp.valueOf(LocalDateTime.now()));
    }

    @Override
    public Page<PostDTO> findPageByPostTitle(String post_title, Set<String> post_types, Set<Long> postIdsByCategoryIds,
                                             Set<Long> postIdsByContentIds, Set<Long> postIdsByMoodIds,
                                             Set<Long> postIdsByStandardIds, Set<Long> postIdsByFavorite,
                                             Set<Long> last_post_ids, Pageable pageable) {
        // Values must be added to args in the same order as their ? markers are appended to
        // projection. The same list is bound to the count query and then, after it is extended, to
        // the page query.
        List<Object> args = new ArrayList<>();
        StringBuilder projection = new StringBuilder();
        // Binds the title twice, once for the IS NOT NULL test and once for the LIKE pattern,
        // which matches the text anywhere in the title.
        if (!isNullOrEmpty(post_title)) {
            args.add(post_title);
            args.add(post_title);
            projection.append("AND ")
                    .append("CASE ")
                    .append("WHEN ").append("? IS NOT NULL ");
            // Language.isSpanish() chooses which title column is searched, and the other title
            // column is not checked.
            if (Language.isSpanish()) {
                projection.append("THEN post_title_es LIKE CONCAT('%', ?, '%') ");
            } else {
                projection.append("THEN post_title LIKE CONCAT('%', ?, '%') ");
            }
            projection.append("ELSE true ")
                    .append("END ");
        }

        // Each filter block binds its set size for the ? > 0 test and then its elements for the IN
        // list. For example, two types add the args 2, then both type names. The block runs only
        // for a non-empty set, so the IN list applies.
        if (!isNullOrEmpty(post_types)) {
            args.add(post_types.size());
            args.addAll(post_types);
            String inSql = String.join(",", Collections.nCopies(post_types.size(), "?"));
            projection.append("AND ")
                    .append("CASE ")
                    .append("WHEN ").append("? > 0 ")
                    .append("THEN post_type IN(")
                    .append(String.format("%s) ", inSql))
                    .append("ELSE true ")
                    .append("END ");
        }

        // Every id filter tests post_id, so a post must appear in each supplied set to be
        // returned.
        if (!isNullOrEmpty(postIdsByCategoryIds)) {
            args.add(postIdsByCategoryIds.size());
            args.addAll(postIdsByCategoryIds);
            String inSql = String.join(",", Collections.nCopies(postIdsByCategoryIds.size(), "?"));
            projection.append("AND ")
                    .append("CASE ")
                    .append("WHEN ").append("? > 0 ")
                    .append("THEN post_id IN(")
                    .append(String.format("%s) ", inSql))
                    .append("ELSE true ")
                    .append("END ");
        }

        if (!isNullOrEmpty(postIdsByContentIds)) {
            args.add(postIdsByContentIds.size());
            args.addAll(postIdsByContentIds);
            String inSql = String.join(",", Collections.nCopies(postIdsByContentIds.size(), "?"));
            projection.append("AND ")
                    .append("CASE ")
                    .append("WHEN ").append("? > 0 ")
                    .append("THEN post_id IN(")
                    .append(String.format("%s) ", inSql))
                    .append("ELSE true ")
                    .append("END ");
        }

        if (!isNullOrEmpty(postIdsByMoodIds)) {
            args.add(postIdsByMoodIds.size());
            args.addAll(postIdsByMoodIds);
            String inSql = String.join(",", Collections.nCopies(postIdsByMoodIds.size(), "?"));
            projection.append("AND ")
                    .append("CASE ")
                    .append("WHEN ").append("? > 0 ")
                    .append("THEN post_id IN(")
                    .append(String.format("%s) ", inSql))
                    .append("ELSE true ")
                    .append("END ");
        }

        if (!isNullOrEmpty(postIdsByStandardIds)) {
            args.add(postIdsByStandardIds.size());
            args.addAll(postIdsByStandardIds);
            String inSql = String.join(",", Collections.nCopies(postIdsByStandardIds.size(), "?"));
            projection.append("AND ")
                    .append("CASE ")
                    .append("WHEN ").append("? > 0 ")
                    .append("THEN post_id IN(")
                    .append(String.format("%s) ", inSql))
                    .append("ELSE true ")
                    .append("END ");
        }

        if (!isNullOrEmpty(postIdsByFavorite)) {
            args.add(postIdsByFavorite.size());
            args.addAll(postIdsByFavorite);
            String inSql = String.join(",", Collections.nCopies(postIdsByFavorite.size(), "?"));
            projection.append("AND ")
                    .append("CASE ")
                    .append("WHEN ").append("? > 0 ")
                    .append("THEN post_id IN(")
                    .append(String.format("%s) ", inSql))
                    .append("ELSE true ")
                    .append("END ");
        }

        // The total is counted before last_post_ids adds its arguments, so args holds exactly the
        // filter values here. The count ignores the page limit.
        StringBuilder rowCountSql = new StringBuilder();
        rowCountSql.append("SELECT count(1) AS row_count FROM post WHERE deleted = 0 ");
        if (!isNullOrEmpty(projection.toString())) {
            rowCountSql.append(projection);
        }
        Integer total = jdbcTemplate.queryForObject(rowCountSql.toString(),
                args.toArray(), (rs, rowNum) -> rs.getInt(1));

        StringBuilder querySql = new StringBuilder();
        querySql.append("SELECT * FROM post WHERE deleted = 0 ");
        if (!isNullOrEmpty(projection.toString())) {
            querySql.append(projection);
        }
        // A null value keeps the pageable sort. An empty set gives a fully random order. A
        // non-empty set puts its ids ahead of the rest.
        if (last_post_ids != null) {
            if (!isNullOrEmpty(last_post_ids)) {
                args.addAll(last_post_ids);
                // FIELD returns a listed id's 1-based position and 0 for any other id, so negating
                // the result sorts listed ids first, with later-listed ids ahead. For example,
                // with iteration order 7, 9, post 9 (-2) comes before post 7 (-1), and then the
                // rest (0) follow in random order.
                String inSql = String.join(",", Collections.nCopies(last_post_ids.size(), "?"));
                // Posts listed in last_post_ids come first, the rest follow in random order
                querySql.append(String.format("ORDER BY -FIELD(post_id,%S), rand() ", inSql));
            } else {
                querySql.append("ORDER BY rand() ");
            }
        } else {
            // Each Sort.Order adds one column term, and terms after the first are joined by
            // commas. An unsorted pageable writes no ORDER BY.
            String separator = "ORDER BY ";
            for (Sort.Order order : pageable.getSort()) {
                System.out.println("Property: " + order.getProperty());
                System.out.println("Direction: " + order.getDirection());
                querySql.append(separator)
                        .append(sortColumn(order.getProperty())).append(" ")
                        .append(order.isDescending() ? "DESC" : "ASC").append(" ");
                separator = ", ";
            }
        }

        // Page size and offset come from the Pageable as numbers. For example, page 2 with size 10
        // gives LIMIT 10 OFFSET 20.
        querySql.append("LIMIT ").append(pageable.getPageSize()).append(" ")
                .append("OFFSET ").append(pageable.getOffset());

        List<PostDTO> postDTOS = jdbcTemplate.query(querySql.toString(),
                args.toArray(),
                PostRepositoryImpl::mapRow);
        // A null count is treated as 0 for the page's total.
        return new PageImpl<>(postDTOS, pageable, total == null ? 0 : total);
    }

    @Override
    public void updateoEmbed_htmlById(long id, String oEmbed_html) {
        // Changes only the non-Spanish o_embed_html column. An id that matches no row updates
        // nothing and raises no error.
        String SQL = "UPDATE post SET o_embed_html = ?, updated_at = ? WHERE post_id = ?";

        jdbcTemplate.update(SQL, oEmbed_html, Timestamp.valueOf(LocalDateTime.now()), id);
    }

    @Override
    public List<PostDTO> get3RandomPostByIds(Set<Long> ids) {
        // A null or empty set returns a new empty list without querying.
        if (isNullOrEmpty(ids)) {
            return new ArrayList<>();
        }
        String inSql = String.join(",", Collections.nCopies(ids.size(), "?"));
        // Picks at most three posts from the given ids in random order, leaving out soft-deleted
        // ones. Fewer are returned when fewer ids match.
        String SQL = "SELECT * FROM post WHERE deleted = 0 AND post_id IN(%S) ORDER BY rand() LIMIT 3 ";

        List<PostDTO> postDTOS = jdbcTemplate.query(String.format(SQL, inSql),
                ids.toArray(),
                PostRepositoryImpl::mapRow);
        return postDTOS;
    }
}
