/*
 * Callback interface through which configuration objects report added, deleted and changed entries
 * as CalnotiaCfgEvent objects.
 */
package calnotia;

import java.util.EventListener;

public interface CalnotiaCfgListener extends EventListener {

        void changeAdded ( CalnotiaCfgEvent cfgevent );


        void changeDeleted( CalnotiaCfgEvent cfgevent );


        void changeProperty( CalnotiaCfgEvent cfgevent );

}
