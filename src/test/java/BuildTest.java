import org.junit.Test;
import static org.junit.Assert.assertTrue;
public class BuildTest { @Test public void builds() { assertTrue(true); } }
