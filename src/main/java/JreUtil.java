/*
 * Builds file paths and JVM argument strings from an install directory named by an environment
 * variable and from a per-user base directory, and resets a per-user deployment.properties file.
 * Running main deletes that file if it exists, then calls IControlPanel.main with an empty
 * argument array; exceptions are printed, not rethrown.
 */
import java.io.File;

public class JreUtil {
    public static String getYozoHome() {
        return System.getenv("YOZO_HOME");
    }

    public static String getUserHome() {
        String retHome = "";
        String os = System.getProperty("os.name");
        // Windows uses the APPDATA variable, other systems use user.home; if APPDATA is unset this
        // returns null.
        if (os.toLowerCase().startsWith("windows")) {
            retHome = System.getenv("APPDATA");
        } else {
            retHome = System.getProperty("user.home");
        }

        return retHome;
    }

    /**
     * Returns null when getYozoHome is null; for a home of C:\App the result is
     * C:\App\Jre\bin\javaw.exe.
     */
    public static String getYozoJrePath() {
        String jrePath = null;

        String home = getYozoHome();
        if (home != null) {
            jrePath = home;
            jrePath += File.separatorChar;
            jrePath += "Jre";
            jrePath += File.separatorChar;
            jrePath += "bin";
            jrePath += File.separatorChar;
            jrePath += "javaw.exe";
        }

        return jrePath;
    }


    public static String getYozoVmArgs() {
        // Stays empty when the home variable is unset, so callers get no arguments rather than
        // null.
        String args = "";

        String home = getYozoHome();
        if (home != null) {
            args += "-Djava.class.path=";

            String classPath = home;
            classPath += File.separatorChar;
            classPath += "Yozo_Office.jar";
            // The quotes keep a class path containing spaces together as one argument when the
            // string is put on a command line.
            classPath = "\"" + classPath + "\"";

            args += classPath;
            args += " -Dsun.java2d.ddlock=true -Dsun.awt.noerasebackground=true -Dsun.java2d.noddraw=true";
        }

        return args;
    }

    public static String getDeployFilePath() {
        String userHome = getUserHome();

        String deployFileName = "deployment.properties";
        String filepath = userHome;
        filepath += File.separatorChar;
        filepath += "Sun";
        filepath += File.separatorChar;
        filepath += "Java";
        filepath += File.separatorChar;
        filepath += "Deployment";
        filepath += File.separatorChar;
        filepath += deployFileName;

        return filepath;
    }

    public static void clearDeployFiles() {
        try {
            File deployFile = new File(getDeployFilePath());
            if (deployFile != null && deployFile.exists()) {
                // A false return from delete is ignored, so a locked file is left in place
                // silently.
                deployFile.delete();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public static void modifyDeploymentFile() {
        try {
            // The old file is removed before IControlPanel.main runs, so that call never sees it.
            clearDeployFiles();

            IControlPanel.main(new String[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
        modifyDeploymentFile();
    }
}
