/*
 * Empty base class; FavoriteRepository extends it but gains no members.
 */
package app.ads.util;

public class BaseRepository {
   
}
