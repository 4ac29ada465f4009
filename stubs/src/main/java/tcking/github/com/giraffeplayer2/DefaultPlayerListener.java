// Stand-in for giraffeplayer2 (DefaultPlayerListener): a PlayerListener that does nothing by default.
package tcking.github.com.giraffeplayer2;

public class DefaultPlayerListener implements PlayerListener {
    @Override
    public void onPrepared(GiraffePlayer giraffePlayer) {
    }
}
