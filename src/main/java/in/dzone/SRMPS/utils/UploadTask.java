/*
 * Uploads one local file to an FTP server with Apache Commons Net, in binary type and passive
 * mode. The first method hands the stream to storeFile. The second copies the bytes itself into
 * the stream from storeFileStream, then confirms with completePendingCommand. Each returns true
 * only when the server confirms the transfer, and socket or IO errors are printed and give false.
 * Both block on the network, so Android callers must run them off the main thread.
 */
package in.dzone.SRMPS.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;

public class UploadTask {


    public static boolean uploadtoftp(String host, String user, String password, String fileName, File source) throws MalformedURLException, IOException {

        boolean uploaded = false;

        FTPClient mFTP = new FTPClient();
        try {

            mFTP.connect(host);
            mFTP.login(user, password);

            // Binary type stops the transfer from converting line endings, which would alter
            // non-text files.
            mFTP.setFileType(FTPClient.BINARY_FILE_TYPE);

            // In passive mode the client opens the data connection, which works from behind NAT.
            mFTP.enterLocalPassiveMode();
            FileInputStream ifile = null;

            ifile = new FileInputStream(source);
            // fileName is the remote path, taken relative to the directory the login lands in.
            boolean sucess = mFTP.storeFile(fileName, ifile);
            ifile.close();
            mFTP.disconnect();
            if (sucess) {
                uploaded = true;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uploaded;

    }


    public static boolean uploadtoftpbySecondMethod(String host, String user, String password, String fileName, File source) throws MalformedURLException, IOException {
        boolean uploaded = false;
        FTPClient ftpClient = new FTPClient();

        try {
            ftpClient.connect(host);
            ftpClient.login(user, password);
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

            ftpClient.enterLocalPassiveMode();

            //upload file now
            FileInputStream inputStream = new FileInputStream(source);
            System.out.println("Start uploading second file");
            OutputStream outputStream = ftpClient.storeFileStream(fileName);
            // A null stream means the server refused to start the transfer, so false is returned.
            if (outputStream == null) {
                inputStream.close();
                return false;
            }
            byte[] bytesIn = new byte[4096];
            int read = 0;

            while ((read = inputStream.read(bytesIn)) != -1) {
                outputStream.write(bytesIn, 0, read);
            }

            inputStream.close();
            outputStream.close();

            // This must come after the output stream is closed and before any other command. It
            // reads the server's final reply, without which the upload's outcome stays unknown.
            boolean completed = ftpClient.completePendingCommand();

            if (completed) {
                uploaded = true;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return uploaded;
    }
}
