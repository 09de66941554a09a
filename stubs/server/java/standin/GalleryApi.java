/* Stand-in school server: the API paths of the toppers, achievements, photo gallery and classmates. */
package standin;

import java.util.Map;

class GalleryApi {

    static void register(final SchoolServer s) {
        s.apis.put("Toppers", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "topper",
                s.rows("select Srno, Session, Class, Name, Photo, Stream, Permarks from tbltopper order by Srno")) : StudentApi.refused());
        s.apis.put("Acheivements", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "acheivement",
                s.rows("select srno, EventTitle, EventVenue, EventDate, Description, Photo from tblacheivement order by srno"))
                : StudentApi.refused());
        s.apis.put("PhotoGalleryAlbum", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "PhotoGalleryAlbum",
                s.rows("select a.Album, a.Photo, (select count(*) from tblgallery g where g.Album=a.Album) as AlbumCount"
                        + " from tblalbum a order by a.id")) : StudentApi.refused());
        s.apis.put("PhotoGallery", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "PhotoGallery",
                s.rows("select Title, Image from tblgallery where Album=? order by id", q.get("album"))) : StudentApi.refused());
        s.apis.put("Classmates", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            return student == null ? StudentApi.refused() : SchoolServer.answer("200", "classmates",
                    s.rows("select AdmissionNo as Adm, Name, DOB, Photo from tblstudent where class=? and sec=? and AdmissionNo<>?"
                            + " order by AdmissionNo", student.get("class"), student.get("sec"), student.get("AdmissionNo")));
        });
    }
}
