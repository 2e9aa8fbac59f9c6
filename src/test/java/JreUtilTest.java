/*
 * Checks the settings writer end to end by launching a separate JVM with a temporary user home and
 * a controlled install-home environment variable, then reading back the properties file that run
 * leaves behind. Each run gets fresh temporary folders, so runs share no state, and the helper
 * asserts a zero exit code and empty stderr before any test inspects the file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JreUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Runs the program as a user does; a null yozoHome leaves the variable unset.
    private File run(String yozoHome, boolean oldFile) throws Exception {
        File userHome = tmp.newFolder();
        // This is where the tests expect the deployment settings file under the temporary user
        // home.
        File file = new File(userHome, "Sun/Java/Deployment/deployment.properties");
        if (oldFile) {
            file.getParentFile().mkdirs();
            // A stale key lets the first test prove the file is replaced rather than merged.
            Files.write(file.toPath(), "stale=1\n".getBytes("UTF-8"));
        }
        File err = tmp.newFile();
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", "target/classes", "-Duser.home=" + userHome, "JreUtil").redirectError(err);
        // The variable is removed first so a value inherited from the test's own environment
        // cannot leak into the child process.
        pb.environment().remove("YOZO_HOME");
        if (yozoHome != null) {
            pb.environment().put("YOZO_HOME", yozoHome);
        }
        assertEquals(0, pb.start().waitFor());
        assertEquals("", new String(Files.readAllBytes(err.toPath()), "UTF-8"));
        return file;
    }

    @Test
    public void replacesOldFileWithInstallRuntime() throws Exception {
        // The space in the folder name checks that the class path inside the args value is quoted.
        String home = tmp.newFolder("install dir").getPath();
        Properties props = new Properties();
        FileInputStream in = new FileInputStream(run(home, true));
        props.load(in);
        in.close();
        String sep = File.separator;
        assertNull(props.getProperty("stale"));
        // For example, a home of /tmp/install dir expects /tmp/install dir/Jre/bin/javaw.exe,
        // built with the platform separator.
        assertEquals(home + sep + "Jre" + sep + "bin" + sep + "javaw.exe",
                props.getProperty("deployment.javaws.jre.0.path"));
        assertEquals("-Djava.class.path=\"" + home + sep + "Yozo_Office.jar\" -Dsun.java2d.ddlock=true"
                + " -Dsun.awt.noerasebackground=true -Dsun.java2d.noddraw=true",
                props.getProperty("deployment.javaws.jre.0.args"));
        assertEquals("true", props.getProperty("deployment.javaws.jre.0.enabled"));
    }

    @Test
    public void unsetHomeDeletesOldFileAndWritesNone() throws Exception {
        // Covers both starting states: no prior file, and a prior file that must not survive the
        // run.
        assertFalse(run(null, false).exists());
        assertFalse(run(null, true).exists());
    }
}
