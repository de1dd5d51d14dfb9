import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest extends GameTestSupport {
	@Test
	public void job01StartShowsTheTitleMenuWithMusic() {
		assertEquals(2, GameScreen.screenId);
		assertNotNull(GameScreen.bgmPlayer);
	}
}
