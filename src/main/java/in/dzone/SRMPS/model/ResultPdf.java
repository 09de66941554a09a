/*
 * Holds a result file entry: a serial number, an admission number, a title and a file name. The
 * entries are parsed from JSON. ParseJSONArray builds one ResultPdf per array element through
 * parseJSON and returns them in array order.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultPdf {

    private String mSrNo;
    private String mAdmno;
    private String mFile;
    private String mTitle;

    public String getSrNo() {
        return mSrNo;
    }

    public void setSrNo(String mSrNo) {
        this.mSrNo = mSrNo;
    }

    public String getFile() {
        return mFile;
    }

    public void setFile(String mFile) {
        this.mFile = mFile;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmAdmno() {
        return mAdmno;
    }

    public void setAdmno(String madm) {
        this.mAdmno = madm;
    }

    /**
     * The JSON key "FileName" fills mFile, which getFile returns. The key "AdmNo" fills mAdmno,
     * which getmAdmno returns. A failing read silently stops the remaining keys, leaving them
     * null.
     */
    public ResultPdf parseJSON(JSONObject jsonObject) {

        try {
            if (jsonObject.has("SrNo"))
                this.setSrNo(jsonObject.getString("SrNo"));
            if (jsonObject.has("AdmNo"))
                this.setAdmno(jsonObject.getString("AdmNo"));
            if (jsonObject.has("Title"))
                this.setTitle(jsonObject.getString("Title"));
            if (jsonObject.has("FileName"))
                this.setFile(jsonObject.getString("FileName"));
        } catch (Exception e) {
        }

        return this;
    }

    public static ArrayList<ResultPdf> ParseJSONArray(JSONArray jsonArray) {

        ResultPdf aResultPdf;

        ArrayList<ResultPdf> resultPdfs = new ArrayList<ResultPdf>();
        // The try encloses the loop, so the first non-object element ends parsing with a stack
        // trace. Earlier results are returned, and a null array gives an empty list.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                aResultPdf = new ResultPdf();
                aResultPdf.parseJSON(jsonArray.getJSONObject(i));
                resultPdfs.add(aResultPdf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultPdfs;
    }

}
