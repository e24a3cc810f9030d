import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {

  /* The five best names and distances, best first */
  String[] names = { "---", "---", "---", "---", "---" };

  int[] scores = new int[5];

  /* Read the top five kept on the phone. Failures keep the empty five. */
  public ScoreStore() {
    int i;
    try {
      RecordStore store = RecordStore.openRecordStore("Around40", true);
      if (store.getNumRecords() > 0) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(
            store.getRecord(1)));
        for (i = 0; i < 5; i++) {
          names[i] = in.readUTF();
          scores[i] = in.readInt();
        }
      }
      store.closeRecordStore();
    }
    catch (Exception e) {
    }
  }

  /*
   * Put the name and distance in the top five where the distance beats a score
   * there, and keep the five on the phone. Returns false where it beats none.
   */
  final boolean insert(String name_p, int distance_p) {
    int i;
    int rank = 0;

    while (rank < 5 && scores[rank] >= distance_p)
      rank++;
    if (rank == 5)
      return false;

    /* Move the lower scores down one place */
    for (i = 4; i > rank; i--) {
      names[i] = names[i - 1];
      scores[i] = scores[i - 1];
    }
    names[rank] = name_p;
    scores[rank] = distance_p;

    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      for (i = 0; i < 5; i++) {
        out.writeUTF(names[i]);
        out.writeInt(scores[i]);
      }
      RecordStore store = RecordStore.openRecordStore("Around40", true);
      if (store.getNumRecords() > 0)
        store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
      else
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
      store.closeRecordStore();
    }
    catch (Exception e) {
    }
    return true;
  }
}
