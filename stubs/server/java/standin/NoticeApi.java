/* Stand-in school server: the API paths of circulars and notices (the notices newest first, a page at a time). */
package standin;

class NoticeApi {

    static void register(final SchoolServer s) {
        s.apis.put("Circulars", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "circulares",
                s.rows("select id, EventTitle, EventDate, Description, Photo from tblcirculars order by id")) : StudentApi.refused());
        s.apis.put("Notices", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "notices",
                s.rows("select SrNo, Date, Title, Type, Detail, NewsFile as File, NewStatus as Status, Visible from tblnotice"
                        + " where Visible='True' order by SrNo desc offset ? rows fetch next ? rows only",
                        Integer.parseInt(q.get("start")), Integer.parseInt(q.get("count")))) : StudentApi.refused());
    }
}
