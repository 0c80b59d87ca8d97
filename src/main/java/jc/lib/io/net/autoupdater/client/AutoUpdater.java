/*
 * Updates a local application file from a remote update service. checkForNewUpdate runs the whole
 * flow: it looks up the service in an RMI registry at the configured host and port, fetches the
 * application record and compares versions. After the user agrees, it gets a download port,
 * streams the file into a .tmp file and checks its size and MD5 hash against the record. It then
 * fetches the renamer jar if absent, starts it and exits the JVM. The progress frame in mForm is
 * shared by these steps and must exist before download is called, since download writes its title
 * and progress.
 */
package jc.lib.io.net.autoupdater.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.management.ServiceNotFoundException;
import javax.swing.JOptionPane;

import jc.lib.io.JcCloser;
import jc.lib.io.net.JcNetInfos;
import jc.lib.io.net.autoupdater.server.Application;
import jc.lib.io.net.autoupdater.shared.IAutoUpdaterFullProtocol;
import jc.lib.math.conversion.JcHasher;

public class AutoUpdater
{
    
    static final int BUFFER_SIZE = 1024 * 200;
    public static final int MAX_CONN_TO_MS = 2000;

    private final String mAppName;
    private final int mCurrentVersion;
    private final File mFile;
    private final File mTmpFile;
    private IAutoUpdaterFullProtocol mSvc;
    private AutoUpdaterFrame mForm;

    
    
    /**
     * The application name doubles as a path relative to the working directory, and the download
     * goes to that path plus .tmp.
     */
    public AutoUpdater(final String pAppName, final int pCurrentVersion)
    {
        this.mAppName = pAppName;
        this.mCurrentVersion = pCurrentVersion;
        this.mFile = new File(pAppName);
        this.mTmpFile = new File(this.mAppName+".tmp");
    }
	/**
	 * Returns true only when the server version is not newer. A declined update, a missing record
	 * or port, a size or hash mismatch, or any caught exception gives false. On every exit the
	 * progress frame, if it was created, is disposed.
	 */
	public boolean checkForNewUpdate()
	{
        try{
            return doYourThing(this.mAppName, this.mCurrentVersion);
        } catch (final ServiceNotFoundException e) {
            System.out.println("\n\t"+e.getLocalizedMessage());
            return false;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (this.mForm!=null) this.mForm.dispose();
        }
	}
    private boolean doYourThing(final String pAppName, final int pCurrentVersion) throws NotBoundException, UnknownHostException, IOException, ServiceNotFoundException
    {
        System.out.println("Updating "+pAppName);

        final String tmpHost = JcNetInfos.HOST;
        final int tmpPort = JcNetInfos.AUTO_UPDATER_PORT;

        System.out.print("\tContacting update service at "+tmpHost+" on port "+tmpPort+"... ");
        final Registry registry = LocateRegistry.getRegistry(tmpHost, tmpPort, new SockFact());
        /*  Verbinde mich mit entfernter RMI Registry */
        try{
            final Remote tmp = registry.lookup(JcNetInfos.AUTO_UPDATER_SERVICE_NAME);
            this.mSvc = (IAutoUpdaterFullProtocol)tmp;
        }catch(final NullPointerException e){
            throw new ServiceNotFoundException("Could not find the Update service");
        }

        System.out.println("OK");
        System.out.print("\tSearching application... ");
        final Application app = this.mSvc.getApplication(pAppName);

        if(app == null){
            System.out.println("Illegal file requested.");
            return false;
        }

        // Equal versions count as up to date: server 7 with current 7 returns true without a
        // download, and only a strictly higher server version continues.
        if (app.mVersion <= pCurrentVersion)
        {
            System.out.println("Version up to date! (current: "+pCurrentVersion+", on update server: "+app.mVersion+")");
            return true;
        }

        System.out.println("OK");

        /* Ask the user if he wants to download the new file */
        System.out.print("\tAwaiting user decision... ");
        final String message = "Es ist eine neuere Version verf\u00fcgbar.\nAlte Version: "+pCurrentVersion+"\nNeue Version: "+app.mVersion+"\n\nAuf neue Version aktualisieren?";
        // Any answer other than Yes, including No, Cancel or closing the dialog, ends with false.
        final int ans = JOptionPane.showConfirmDialog(null, message);
        if(ans != JOptionPane.YES_OPTION){           
            System.out.println("User declined upgrade.");
            return false;
        }

        System.out.println("OK");
        System.out.print("\tRetrieving download port... ");
        final Integer port = this.mSvc.getPortForDownload(pAppName);

        if(port == null){
            System.out.println("Problem while retrieving remote port!");
            return false;
        }

        System.out.println("OK");
        // The frame is created only after the checks that need no download. The finally block
        // disposes it whether download returns or throws.
        this.mForm = new AutoUpdaterFrame();
        final long bytesTransferred;
        try{
            bytesTransferred = this.download(app, this.mTmpFile, port);
        }finally{
            this.mForm.dispose();
        }
        
        System.out.println("\tVerifying download... ");
        System.out.print("\t\tSize check... ");

        // Compares the number of bytes actually read with the size in the record, before the
        // slower hash step.
        if(bytesTransferred != app.mFileSize){
            System.out.println("File sizes do not match!");
            return false;
        }

        System.out.println("OK");
        System.out.print("\t\tHash check... ");
        this.mForm.setTitle("Auto Updater - Hashing file...");
        this.mForm.showPrgress("Please wait...");
        final  String hash = JcHasher.getFileHash(this.mTmpFile, JcHasher.EhashMode.MD5, null);
        if(!hash.equals(app.mMd5Hash)){
            System.out.println("MD5 hash values do not match!");
            return false;
        }

        System.out.println("OK");
        this.mForm.dispose();
    
        System.out.println("\t\tDownloaded file is valid.");
        final String renName = this.downloadRenamer();

        System.out.print("\tStarting installation service... ");

        final Runtime runtime = Runtime.getRuntime();
        // Starts the renamer jar as a separate process, passing the application path and the temp
        // file path as two arguments, then ends this JVM. The array form of exec keeps each path a
        // single argument.
        runtime.exec(new String[] { "java", "-jar", renName, this.mFile.toString(), this.mTmpFile.toString() });

     
        System.out.println("OK");
        System.out.println("\tRestarting now.");
        System.exit(0);
        
     
        System.out.print("Deleting old file... ");
        boolean succDel = this.mFile.delete();
        if(!succDel){
            System.out.println("File "+this.mFile+" could not be deleted!");
            return false;
        }

        System.out.println("OK");
        System.out.println("Renaming file:\n\tFrom: "+this.mTmpFile.getAbsolutePath()+"\n\tTo: "+this.mFile.getAbsolutePath()+"... ");
                
        final boolean success = this.mTmpFile.renameTo(this.mFile);
        if(!success){
            System.out.println("File "+this.mTmpFile+" could not be renamed to "+this.mFile);
            return false;
        }
        System.out.println("OK");

        JOptionPane.showMessageDialog(null, "Update beendet!\nDas Programm startet jetzt neu!");

        System.out.println("Update complete!");
        final Runtime runit = Runtime.getRuntime();
        runit.exec("java -jar "+this.mFile);
        System.exit(0);

        return true;
    }
    /**
     * Downloads the application file from the update server into the destination file.
     * @param file application to download
     * @param pToFile destination file
     * @param pUpdatePort port to download from
     * @return number of bytes transferred
     * @throws IOException
     */
    long download(final Application file, final File pToFile, final int pUpdatePort) throws IOException{   
        System.out.println("\tDownloading file "+file.mName+"... ");
        this.mForm.setTitle("Auto Updater - Downloading...");
        
        final Socket sock = new Socket();
        InputStream sis = null;
        FileOutputStream fos = null;
        long bytesTransferred = 0;
        final long bytesTotal = file.mFileSize;
        try
        {
            final InetSocketAddress adr = new InetSocketAddress(JcNetInfos.HOST, pUpdatePort);
            // SO_LINGER is given in seconds, so 6000 here means up to 100 minutes. The connect
            // below sets no timeout.
            sock.setSoLinger(true, 6000);
            sock.connect(adr);
                    
            sis = sock.getInputStream();
            fos = new FileOutputStream(pToFile); 
            
            final byte[] buffer = new byte[BUFFER_SIZE];
    
            // The server sends no length, so end of stream is the only end marker. The caller
            // checks the resulting byte count against the record.
            for(;;){
                final int bytesRead = sis.read(buffer);          
    
                if(bytesRead == -1)// no more data to read?
                    break;
    
                fos.write(buffer, 0, bytesRead);
                bytesTransferred += bytesRead;
                // Multiplies before dividing, in long arithmetic: 51200 of 204800 bytes gives
                // 5120000 / 204800 = 25. Requires a nonzero mFileSize, because a zero divisor
                // throws ArithmeticException.
                final int perc = (int)(100 * bytesTransferred / bytesTotal);
                this.mForm.showPrgress(bytesTransferred/1024+" of "+bytesTotal/1024+" KB ("+perc+"%)");
            }
            
            System.out.println("\t\tTransferred "+bytesTransferred+" bytes");
        } finally
        {
            JcCloser.close(sis, fos, sock);
        }
        
        System.out.println("\t\tDownload complete.");
        return bytesTransferred;
    }
    /**
     * Returns the fixed renamer jar name. When that file is absent, it downloads the jar to the
     * record's mName and deletes it if the size or MD5 hash differs. An existing file is used
     * without checks.
     */
    private String downloadRenamer() throws IOException{
        final String renamerName = "AutoUpdater_Renamer.jar";     
        final File renamer = new File(renamerName);
        final Application renApp = this.mSvc.getApplication(renamerName);


        final File file = new File(renApp.mName);
       
        if(!renamer.exists()){

            final Integer renPort = this.mSvc.getPortForDownload(renamerName);
            if(renPort == null)
                throw new IOException("Problem while retrieving remote port!");
            final long bytes = this.download(renApp, file, renPort);
            if(bytes != renApp.mFileSize || !JcHasher.getFileHash(file, JcHasher.EhashMode.MD5, null).equals(renApp.mMd5Hash)){
                file.delete();
                throw new IOException("Downloaded renamer is not valid!");
            }
        } 
       
        if(!renamer.exists())
            System.err.println("Hm!?");
       
        return renamerName;
    }
}
