/*
 * Keeps a high-score table in the record store named scores, where each record is an int score
 * followed by a UTF name. The class is its own RecordComparator, ordering higher scores first, and
 * each read enumerates with it, so the first record is the best and the last the lowest. addScore
 * appends a record and then trims the table to five; getTopScore and getLowScore read the two
 * ends. If the store cannot be opened, recordStore stays null and each method returns early or
 * returns 0.
 */
package Game.skyraider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RMSGameScores implements RecordComparator
{
    // Data on records is in the order of score: int, name: UTF code UTF 代码
    // score: 得分，name:用户名
  
    private RecordStore recordStore = null;

    public static String playerNameFilter = null;
    
    /**
     * compare (int) score
     */
    public int compare(byte[] rec1, byte[] rec2)
    {
    	// -1在前,1在后,0不变 高分在前
        int score1 = 0;
        int score2 = 0;
        ByteArrayInputStream bais = new ByteArrayInputStream(rec1);
        DataInputStream dis = new DataInputStream(bais);

        ByteArrayInputStream bais2 = new ByteArrayInputStream(rec2);
        DataInputStream dis2 = new DataInputStream(bais2);

        try
        {
            // Only the leading int of each record is read, and if a read fails that score stays 0.
            // Scores 500 and 300 give PRECEDES, so 500 is enumerated first.
            score1 = dis.readInt();
            score2 = dis2.readInt();
        }
        catch (EOFException eofe)
        {
            System.out.println(eofe);
            eofe.printStackTrace();
        }
        catch (IOException ioe)
        {
            System.out.println(ioe);
            ioe.printStackTrace();
        }

        if (score1 > score2)
        {
            return RecordComparator.PRECEDES;  //-1
        }
        else if (score1 < score2)
        {
            return RecordComparator.FOLLOWS;  //1
        }
        else
        {
            // Equal scores are EQUIVALENT, so the order of ties is left to the enumeration.
            return RecordComparator.EQUIVALENT; //0
        }

    }

    // Constructor record store
    public RMSGameScores()
    {
        try
        {
            // The true argument creates the store on first use.
            recordStore = RecordStore.openRecordStore("scores", true);
        }
        catch (RecordStoreException rse)
        {
            System.out.println(rse);
            rse.printStackTrace();
            recordStore = null;
        }
    }

    // Write data to the recordStore
    public void addScore(int score, String name)
    {
        if (recordStore == null)
        {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);


        try
        {
            // Store the score as an int, then the name as UTF with a 2-byte length prefix

            dos.writeInt(score);
            dos.writeUTF(name);
        }
        catch (IOException ioe)
        {
            System.out.println(ioe);  //输出信息，类似打印
            ioe.printStackTrace();    //象display一样，输出信息错误
        }
        
        byte[] record = baos.toByteArray(); //转换为字节数组，以便添加记录
        try
        {
            // The record information into the recordStore
            recordStore.addRecord(record, 0, record.length);
        }
        catch (RecordStoreException rse)
        {
            System.out.println(rse);
            rse.printStackTrace();
        }
        
        // Trimming after every add keeps at most five records, dropping the lowest when a sixth
        // arrives.
        removeExtra();
    }

    private void printScoresHelper(RecordEnumeration re, Vector aHighScoreList)
    {
        try
        {
            while (re.hasNextElement())
            {
                int recordId = re.nextRecordId();
                ByteArrayInputStream bais = null;
                // The enumeration only supplies ids in ranking order; each record is then fetched
                // from the store by id.
                bais = new ByteArrayInputStream(recordStore.getRecord(recordId));
                DataInputStream dis = new DataInputStream(bais);

                // A record too short to decode is skipped by this inner catch and the loop goes
                // on; any other IOException or a store error ends the whole walk.
                try
                {
                   int score = dis.readInt();
                   String name = dis.readUTF();
                   // Entries are added in enumeration order, so element 0 of the Vector is the
                   // highest score.
                   aHighScoreList.addElement(new ScoreStruct(name,score));
                }
                catch (EOFException eofe)
                {
                    System.out.println(eofe);
                    eofe.printStackTrace();
                }
            }
        }
        catch (RecordStoreException rse)
        {
            System.out.println(rse);
            rse.printStackTrace();
        }
        catch (IOException ioe)
        {
            System.out.println(ioe);
            ioe.printStackTrace();
        }
    }
 
    public int getTopScore()
    {
        if (recordStore == null)
        {
            return 0;
        }

        try
        {
            if (recordStore.getNumRecords() <= 0)
            {
                return 0;
            }

            // The comparator sorts descending, so the first id is the top score: records 300, 900
            // and 500 enumerate as 900, 500, 300, and 900 is returned.
            RecordEnumeration re = recordStore.enumerateRecords(null, this, true);
     
            if (re.numRecords() > 0)
            {
                int firstId = re.nextRecordId();
                ByteArrayInputStream bais;
                bais = new ByteArrayInputStream(recordStore.getRecord(firstId));
                DataInputStream dis = new DataInputStream(bais);
                return dis.readInt();
            }
            else
            {
                return 0;
            }
        }
        catch (RecordStoreException rse)
        {
            return 0;
        }
        catch (IOException ioe)
        {
            return 0;
        }
    }
    public int getLowScore() //get the lowest highscore
    {
        if (recordStore == null)
        {
            return 0;
        }

        try
        {
            if (recordStore.getNumRecords() <= 0)
            {
                return 0;
            }

            int lowId = 0;
            RecordEnumeration re = recordStore.enumerateRecords(null, this, true);

            // 0 is returned until five records exist, whatever their scores.
            if (re.numRecords() < 5)
            {
                return 0;
            }

            // Walking all numRecords ids leaves lowId at the last and lowest one: 900, 700, 500,
            // 300 and 100 give 100.
            for (int i = 0; i < re.numRecords(); i++)
            {
            	lowId = re.nextRecordId();
            }

            if (re.numRecords() > 0)
            {
                ByteArrayInputStream bais;
                bais = new ByteArrayInputStream(
                    recordStore.getRecord(lowId));
                DataInputStream dis = new DataInputStream(bais);
                return dis.readInt();
            }
            else
            {
                return 0;
            }
        }
        catch (RecordStoreException rse)
        {
            return 0;
        }
        catch (IOException ioe)
        {
            return 0;
        }
    }

    public void removeExtra() //delete if >5
    {
        if (recordStore == null)
        {
            return;
        }
        try
        {
            if (recordStore.getNumRecords() <= 0)
            {
                return;
            }

            RecordEnumeration re = recordStore.enumerateRecords(null, this, true);

            // Each pass deletes the lowest record, so six records become five after one pass.
            while (re.numRecords() > 5)
            {

            	int lowId = 0;

    
                // As in getLowScore, the walk ends on the lowest id.
                for (int i = 0; i < re.numRecords(); i++)
                {
                    lowId = re.nextRecordId();
                }

                recordStore.deleteRecord(lowId);
                // The old enumeration has already been advanced to its end, so a new one is needed
                // to walk from the first record and count the deletion.
                re = recordStore.enumerateRecords(null, this, true);
            }
        }
        catch (RecordStoreException ioe)
        {
        }
    }


    public void printScores(Vector aHighScoreList)
    {
        if (recordStore == null)
        {
            return;
        }

        try
        {
            // An empty store is skipped without enumerating.
            if (recordStore.getNumRecords() > 0)
            {
                RecordEnumeration re = recordStore.enumerateRecords(null, this, true);
               printScoresHelper(re,aHighScoreList);
            }
        }
        catch (RecordStoreException rse)
        {
            System.out.println(rse);
            rse.printStackTrace();
        }
    }
}
