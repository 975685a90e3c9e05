/* Part of the news server stand-in (see NewsServer): the users, captcha codes, logins, collections. */
package newsserver;

class UserRoutes {
    static void register(NewsServer s) {
    }
}
