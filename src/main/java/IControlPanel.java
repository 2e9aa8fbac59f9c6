import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Writes the user's deployment settings file anew, with the install's own runtime as the first
 * runtime entry. Writes nothing when the home variable is unset.
 */
public class IControlPanel {
    public static void main(String[] args) throws Exception {
        String jrePath = JreUtil.getYozoJrePath();
        if (jrePath == null) {
            return;
        }

        Properties props = new Properties();
        props.setProperty("deployment.javaws.jre.0.path", jrePath);
        props.setProperty("deployment.javaws.jre.0.args", JreUtil.getYozoVmArgs());
        props.setProperty("deployment.javaws.jre.0.enabled", "true");

        File deployFile = new File(JreUtil.getDeployFilePath());
        deployFile.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(deployFile);
        try {
            props.store(out, null);
        } finally {
            out.close();
        }
    }
}
