/*
 * Plays looping MIDI background music on its own polling thread. playSound only records the wanted
 * track in sound_int. Every half second, while canvas.snd is 1 and canvas.hide_notify is false,
 * the run loop turns that index into a resource path and creates, prefetches and starts a Player
 * that loops forever. The free flag hands state between the loop and callers: 1 lets a new player
 * be created, and 0 means one is playing. startPlayer must be called once to launch the thread.
 */
package evdebex;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import viking.VikingVexCanvas;

public class MIDISoundPlayer extends Thread {
        static final String MENU_BG="/menu.mid"; //player[MENU_BG1]
        static final String GAME_BG="/vv.mid"; //player[GAME_BG1]

        public static final String MEDIA_TYPE_MIDI = "audio/midi";
        VikingVexCanvas canvas;
        public Player p;

        public MIDISoundPlayer (VikingVexCanvas c){
            canvas = c;
        }
        
        /**
         * Slot indexes are MENU_BG1 (0) and GAME_BG1 (1), matching the values sound_int may hold.
         */
        public Player[] p_sounds=new Player[2];//alloc sound numbers
        public boolean run1=true;
        public int free=0;
        static String sound=null;
        String[] szoveg=new String[]{"miden okes","","","",""};
        public static String sound_old=null;
        int sound_int=0;
        boolean end_of_media=false;
        static final int MENU_BG1=0;//allocate sounds;
        static final int GAME_BG1=1;

        public final void startPlayer() {
                try {
             		// free starts at 1 and sound_int at -1, so the loop creates nothing until
             		// playSound picks a track.
             		free=1;//ekkor jatsszuk
			p=null;
                        sound_int=-1;
                        start();

                } catch (Exception e) {}
        }
        public final void stopPlayer() {
                try {
                        p.stop();
                        p.deallocate();
                        p.close();
			sound=null;
			// Clearing sound_int keeps the loop from recreating a player. On the next tick it sees
			// the closed player with free still 0, resets free to 1 and drops p.
			sound_int=-1;
                } catch (Exception e) {}
        }
        public void run() {
                while (run1) {
                    try {

			if (canvas.snd == 1 && !canvas.hide_notify) {
                        switch (sound_int) {
				case MENU_BG1:sound = MENU_BG;break;
				case GAME_BG1:sound = GAME_BG;break;
                                default:sound=null;break;
                        }

                        // A failed prefetch or start closes the player and leaves free at 1, so
                        // creation is retried on the next tick.
                        if(free==1 && sound!=null){
                                p = Manager.createPlayer(getClass().getResourceAsStream(sound), MEDIA_TYPE_MIDI);
                                try{
	                            p.prefetch();
				    p.setLoopCount(-1);
				    p.start();
                                    
                                }catch(Exception e){p.close();}

                                if(p!=null && p.getState()==Player.STARTED){
                                    free=0;
                                }
                        }
                        // Once a playing player leaves STARTED, for example after stopSound, it is
                        // closed and free is reset. If sound_int still names a track, that track
                        // is created and started again on the following tick, about a second
                        // later.
                        if(p!=null && p.getState()!=Player.STARTED && free==0){
                                free=1;
				p.close();
				p=null;
                        }
			}

                        Thread.sleep(500);
		    }catch (Exception e) {
		       e.printStackTrace();System.out.println("baj van de nagy");
		    }
		}
	}

        public final void stopSound(){
            try{
                if(p!=null)
                    p.stop();
            }catch(Exception e){
		}
        }
        /**
         * Does not stop the current music: with free at 0, the new track starts only after the
         * playing player leaves STARTED, so a caller switching tracks also calls stopSound. Values
         * other than MENU_BG1 and GAME_BG1 leave sound_int unchanged.
         */
        public final void playSound(int psound) {
            try{
         	    sound_old=sound;
	            switch(psound){
                	case MENU_BG1:{
                    		sound_int=psound;
                    		sound = MENU_BG;break;
                	}
                	case GAME_BG1:{
                    		sound_int=psound;
                    		sound = GAME_BG;break;
                	}
	            }
        	    end_of_media=false;
                    System.out.println("inditom: "+free+" ez az: "+sound_int+", "+ sound);
                } catch (Exception ex) {}
		    return;
       	}
    public boolean sms=false;
}
