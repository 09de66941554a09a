/* Stand-in school server: the gate keeper's paths, adding a visitor (today's next visitor number) and the visitors of a day. */
package standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

class VisitorApi {

    static void register(final SchoolServer s) {
        s.apis.put("AddVisitor", q -> {
            LocalDate today = LocalDate.now();
            s.update("insert into tblvisitor (VisitorNo, Name, Mobile, Address, Purpose, Date)"
                            + " select count(*) + 1, ?, ?, ?, ?, ? from tblvisitor where Date=?",
                    q.get("name"), q.get("mobile"), q.get("address"), q.get("purpose"), today, today);
            return SchoolServer.answer("200", null, null);
        });
        s.apis.put("VisitorList", q -> s.staff(q.get("token")) == null ? StudentApi.refused() : SchoolServer.answer("200", "visitors",
                s.rows("select Id, VisitorNo, Mobile, Name, Address, Purpose, formatdatetime(Date, 'dd-MM-yyyy') as Date"
                                + " from tblvisitor where Date=? order by Id offset ? rows fetch next ? rows only",
                        LocalDate.parse(q.get("date"), DateTimeFormatter.ofPattern("MM-dd-yyyy")),
                        Integer.valueOf(q.get("start")), Integer.valueOf(q.get("count")))));
    }
}
