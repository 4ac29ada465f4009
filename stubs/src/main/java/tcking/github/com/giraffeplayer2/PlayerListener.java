// Stand-in for giraffeplayer2 (PlayerListener): callbacks of a GiraffePlayer.
package tcking.github.com.giraffeplayer2;

public interface PlayerListener {
    /**
     * Only onPrepared exists here, while the library's listener has more callbacks.
     */
    void onPrepared(GiraffePlayer giraffePlayer);
}
